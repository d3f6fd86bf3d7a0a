/*
 * Supplies KeyModule's key-set entry: get boxes the boolean returned by KeyModule.provide, and
 * create always returns the same shared factory.
 */
package is.spatula.manager.feature.store.dashboard;

import dagger.internal.Factory;

public final class StoreDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoreDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoreDashboardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom delays building the shared instance until create first runs, and JVM class
   * initialization guarantees a single instance.
   */
  private static final class InstanceHolder {
    static final StoreDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoreDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
