package is.spatula.manager.feature.store.orders;

// Holds the class name used as the lazy map key; the field keeps the type referenced.
public final class StoreOrdersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StoreOrdersViewModel keepFieldType;

  /**
   * Must match the binds-module key string exactly, or the two map entries diverge.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.orders.StoreOrdersViewModel";
}
