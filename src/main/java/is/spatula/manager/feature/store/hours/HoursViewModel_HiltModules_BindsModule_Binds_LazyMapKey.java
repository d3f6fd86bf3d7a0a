package is.spatula.manager.feature.store.hours;

/**
 * A class to hold the string constant needed for @LazyClassKey usage.
 *
 * <p>For example, HoursViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName instead of
 * "is.spatula.manager.feature.store.hours.HoursViewModel".
 */
public final class HoursViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Usage of HoursViewModel here is to prevent Proguard from stripping away this class.
  static HoursViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of HoursViewModel; moving or renaming the class without
   * updating this string breaks the lookup.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.hours.HoursViewModel";
}
