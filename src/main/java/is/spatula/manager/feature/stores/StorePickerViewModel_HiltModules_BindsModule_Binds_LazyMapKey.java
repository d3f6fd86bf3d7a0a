/*
 * Gives the BindsModule map key as a class name string, along with a field typed
 * StorePickerViewModel.
 */
package is.spatula.manager.feature.stores;

@SuppressWarnings("unchecked")
public final class StorePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "is.spatula.manager.feature.stores.StorePickerViewModel";

  static StorePickerViewModel keepFieldType;
}
