/*
 * Gives the BindsModule map key as a class name string, with a field typed TeamViewModel.
 */
package is.spatula.manager.feature.store.team;

@SuppressWarnings("unchecked")
public final class TeamViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.team.TeamViewModel";

  static TeamViewModel keepFieldType;
}
