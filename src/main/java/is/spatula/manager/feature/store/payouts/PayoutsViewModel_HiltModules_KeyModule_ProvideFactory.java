/*
 * Wraps KeyModule.provide() for PayoutsViewModel in a Factory of Boolean: get() boxes the constant
 * true, and create() hands out one shared instance.
 */
package is.spatula.manager.feature.store.payouts;

import dagger.internal.Factory;

public final class PayoutsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PayoutsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PayoutsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is built through class initialisation on the first create() call.
   */
  private static final class InstanceHolder {
    static final PayoutsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PayoutsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
