/*
 * Gives the KeyModule map key as a class name string, with a field typed AuthRouter.
 */
package is.spatula.manager.navigation;

@SuppressWarnings("unchecked")
public final class AuthRouter_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "is.spatula.manager.navigation.AuthRouter";

  static AuthRouter keepFieldType;
}
