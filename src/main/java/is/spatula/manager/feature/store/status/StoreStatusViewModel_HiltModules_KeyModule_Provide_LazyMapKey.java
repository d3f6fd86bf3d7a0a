/*
 * Records the class name used as KeyModule's lazy map key, plus a field typed to the view model.
 */
package is.spatula.manager.feature.store.status;

public final class StoreStatusViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.status.StoreStatusViewModel";

  static StoreStatusViewModel keepFieldType;
}
