/*
 * Supplies KeyModule's key-set entry as a Dagger Factory. get() boxes the result of provide(),
 * which delegates to KeyModule.provide(). create() returns a single shared instance.
 */
package is.spatula.manager.feature.store.printers;

import dagger.internal.Factory;

public final class PrinterStatusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrinterStatusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrinterStatusViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * In this holder idiom, the JVM builds INSTANCE once, on first access from create().
   */
  private static final class InstanceHolder {
    static final PrinterStatusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrinterStatusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
