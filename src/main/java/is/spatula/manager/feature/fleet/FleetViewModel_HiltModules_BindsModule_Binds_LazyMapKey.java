/*
 * Holds the class-name string that serves as BindsModule's lazy map key for FleetViewModel.
 */
package is.spatula.manager.feature.fleet;

public final class FleetViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "is.spatula.manager.feature.fleet.FleetViewModel";

  static FleetViewModel keepFieldType;
}
