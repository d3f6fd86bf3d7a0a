/*
 * Supplies KeyModule's key-set entry: get boxes the boolean from KeyModule.provide, and create
 * always returns one shared factory.
 */
package is.spatula.manager.feature.store.hours;

import dagger.internal.Factory;

public final class HoursViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HoursViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HoursViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom creates the shared instance on the first create call, and JVM class
   * initialization keeps it to one.
   */
  private static final class InstanceHolder {
    static final HoursViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HoursViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
