/*
 * Dagger factory for KeyModule's key-set entry: get() boxes the boolean from KeyModule.provide(),
 * which returns true.
 */
package is.spatula.manager.feature.home;

import dagger.internal.Factory;

public final class StoreHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoreHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no fields, so one instance, created by the holder class on first access, is
    // shared by every create() call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoreHomeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StoreHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoreHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
