package is.spatula.manager.feature.store.menu;

// Holds the class name used as the lazy map key; the field keeps the type referenced.
public final class MenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MenuViewModel keepFieldType;

  /**
   * Must equal MenuViewModel's fully qualified name; moving or renaming the class requires
   * changing this string.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.menu.MenuViewModel";
}
