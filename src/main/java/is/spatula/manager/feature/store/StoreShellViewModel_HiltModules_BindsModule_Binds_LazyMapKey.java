/*
 * Holds the class-name string that serves as BindsModule's lazy map key for StoreShellViewModel.
 */
package is.spatula.manager.feature.store;

public final class StoreShellViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.StoreShellViewModel";

  static StoreShellViewModel keepFieldType;
}
