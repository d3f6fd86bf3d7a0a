package is.spatula.manager.feature.store.menu;

// Holds the class name used as the lazy map key; the field keeps the type referenced.
public final class MenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MenuViewModel keepFieldType;

  /**
   * Must match the other key holder's string exactly, or the two map entries diverge.
   */
  public static String lazyClassKeyName = "is.spatula.manager.feature.store.menu.MenuViewModel";
}
