package is.spatula.manager.feature.store.hours;

/**
 * A class to hold the string constant needed for @LazyClassKey usage.
 *
 * <p>For example, HoursViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName instead of "is.spatula.manager.feature.store.hours.HoursViewModel".
 */
public final class HoursViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Usage of HoursViewModel here is to prevent Proguard from stripping away this class.
  static HoursViewModel keepFieldType;

  /**
   * Must match the BindsModule key string and the class's full name, or the paired entries
   * diverge.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.hours.HoursViewModel";
}
