/*
 * Holds the class-name string that serves as KeyModule's lazy map key for StoreHomeViewModel.
 */
package is.spatula.manager.feature.home;

public final class StoreHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "is.spatula.manager.feature.home.StoreHomeViewModel";

  static StoreHomeViewModel keepFieldType;
}
