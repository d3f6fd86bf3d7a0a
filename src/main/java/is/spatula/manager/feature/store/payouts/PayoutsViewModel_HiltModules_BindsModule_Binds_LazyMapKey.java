package is.spatula.manager.feature.store.payouts;

// Holds the class name used as the lazy map key; the field keeps the type referenced.
public final class PayoutsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PayoutsViewModel keepFieldType;

  /**
   * Must equal PayoutsViewModel's fully qualified name; a package move or rename must update it.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.payouts.PayoutsViewModel";
}
