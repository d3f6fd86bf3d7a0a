package is.spatula.manager.feature.auth;

import dagger.internal.Factory;

public final class BiometricViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared, stateless instance. The holder class delays creating it until first use.
   */
  public static BiometricViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates, so the key marker's value is defined in one place only.
   */
  public static boolean provide() {
    return BiometricViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BiometricViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BiometricViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
