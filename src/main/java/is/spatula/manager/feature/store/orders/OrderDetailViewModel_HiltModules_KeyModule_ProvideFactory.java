/*
 * Supplies the key set entry for OrderDetailViewModel as a boxed Boolean by delegating to
 * KeyModule.provide().
 */
package is.spatula.manager.feature.store.orders;

import dagger.internal.Factory;

public final class OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder defers building the single instance until create() first runs, and JVM class
   * initialisation makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
