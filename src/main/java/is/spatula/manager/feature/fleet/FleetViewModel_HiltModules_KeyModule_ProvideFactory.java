/*
 * Dagger factory for KeyModule's key-set entry: get() boxes the boolean from KeyModule.provide(),
 * which returns true.
 */
package is.spatula.manager.feature.fleet;

import dagger.internal.Factory;

public final class FleetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FleetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so create() returns one shared instance, built by the holder
    // class on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FleetViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FleetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FleetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
