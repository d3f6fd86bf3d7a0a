/*
 * Supplies KeyModule's key-set entry as a Dagger Factory. get() boxes provide(), which delegates
 * to KeyModule.provide(). create() hands out a single shared instance.
 */
package is.spatula.manager.feature.store.settings;

import dagger.internal.Factory;

public final class SettingsTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsTabViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * In this holder idiom, the JVM builds INSTANCE once, on first access from create().
   */
  private static final class InstanceHolder {
    static final SettingsTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
