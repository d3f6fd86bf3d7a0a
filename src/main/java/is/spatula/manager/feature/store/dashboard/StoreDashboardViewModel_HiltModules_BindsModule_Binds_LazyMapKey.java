package is.spatula.manager.feature.store.dashboard;

/**
 * A class to hold the string constant needed for @LazyClassKey usage.
 *
 * <p>For example, StoreDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName instead of
 * "is.spatula.manager.feature.store.dashboard.StoreDashboardViewModel".
 */
public final class StoreDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Usage of StoreDashboardViewModel here is to prevent Proguard from stripping away this class.
  static StoreDashboardViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of StoreDashboardViewModel; moving or renaming the class
   * without updating this string breaks the key lookup.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.dashboard.StoreDashboardViewModel";
}
