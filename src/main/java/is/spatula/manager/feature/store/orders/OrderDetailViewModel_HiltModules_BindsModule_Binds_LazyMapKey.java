package is.spatula.manager.feature.store.orders;

// Holds the class name used as the lazy map key; the field keeps the type referenced.
public final class OrderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OrderDetailViewModel keepFieldType;

  /**
   * Must equal OrderDetailViewModel's fully qualified name; a package move or rename must update
   * it.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.orders.OrderDetailViewModel";
}
