/*
 * Holds the string map key naming BiometricViewModel; the typed field keeps that class referenced.
 */
package is.spatula.manager.feature.auth;

public final class BiometricViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BiometricViewModel keepFieldType;

  public static String lazyClassKeyName = "is.spatula.manager.feature.auth.BiometricViewModel";
}
