/*
 * Records the class name used as BindsModule's lazy map key, plus a field typed to the view model.
 */
package is.spatula.manager.feature.store.printers;

public final class PrinterStatusViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.printers.PrinterStatusViewModel";

  static PrinterStatusViewModel keepFieldType;
}
