package is.spatula.manager.feature.store.dashboard;

/**
 * A class to hold the string constant needed for @LazyClassKey usage.
 *
 * <p>For example, StoreDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName instead of "is.spatula.manager.feature.store.dashboard.StoreDashboardViewModel".
 */
public final class StoreDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Usage of StoreDashboardViewModel here is to prevent Proguard from stripping away this class.
  static StoreDashboardViewModel keepFieldType;

  /**
   * Must match the BindsModule key string and the class's full name, or the paired map entries no
   * longer correspond.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.dashboard.StoreDashboardViewModel";
}
