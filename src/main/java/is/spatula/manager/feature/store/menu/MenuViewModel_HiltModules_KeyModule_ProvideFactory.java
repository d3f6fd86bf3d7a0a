package is.spatula.manager.feature.store.menu;

import dagger.internal.Factory;

public final class MenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared, stateless instance. The holder class delays creating it until first use.
   */
  public static MenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates, so the key marker's value is defined in one place only.
   */
  public static boolean provide() {
    return MenuViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
