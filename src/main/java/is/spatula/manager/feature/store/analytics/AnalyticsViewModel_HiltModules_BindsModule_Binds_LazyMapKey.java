package is.spatula.manager.feature.store.analytics;

/**
 * A class to hold the string constant needed for @LazyClassKey usage.
 *
 * <p>For example, AnalyticsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName instead of
 * "is.spatula.manager.feature.store.analytics.AnalyticsViewModel".
 */
public final class AnalyticsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Usage of AnalyticsViewModel here is to prevent Proguard from stripping away this class.
  static AnalyticsViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of AnalyticsViewModel; moving or renaming the class
   * without updating this string breaks the key lookup.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.analytics.AnalyticsViewModel";
}
