/*
 * Supplies the Boolean key-set value for StorePickerViewModel. Both get() and the static provide()
 * delegate to KeyModule.provide(), which returns true. create() always returns the single instance
 * held in InstanceHolder.
 */
package is.spatula.manager.feature.stores;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class StorePickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StorePickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StorePickerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Initialized when InstanceHolder is first touched by create(), so the one instance is made
     * lazily without locking.
     */
    static final StorePickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StorePickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
