package is.spatula.manager.feature.store.analytics;

/**
 * A class to hold the string constant needed for @LazyClassKey usage.
 *
 * <p>For example, AnalyticsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName instead of "is.spatula.manager.feature.store.analytics.AnalyticsViewModel".
 */
public final class AnalyticsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Usage of AnalyticsViewModel here is to prevent Proguard from stripping away this class.
  static AnalyticsViewModel keepFieldType;

  /**
   * Has to match the BindsModule key string and the class's full name, or the two map entries no
   * longer line up.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.analytics.AnalyticsViewModel";
}
