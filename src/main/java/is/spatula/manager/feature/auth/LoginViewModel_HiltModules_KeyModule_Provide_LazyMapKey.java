/*
 * Holds the lazy map key string naming LoginViewModel, with a typed field referencing it.
 */
package is.spatula.manager.feature.auth;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static LoginViewModel keepFieldType;

  public static String lazyClassKeyName = "is.spatula.manager.feature.auth.LoginViewModel";
}
