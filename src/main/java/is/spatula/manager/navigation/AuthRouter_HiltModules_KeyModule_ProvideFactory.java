/*
 * Supplies the Boolean key-set value for AuthRouter. get() and the static provide() both return
 * KeyModule.provide(), which returns true. create() returns the one instance kept in
 * InstanceHolder.
 */
package is.spatula.manager.navigation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AuthRouter_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthRouter_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthRouter_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on the first create() call when the holder class initializes, so it needs no
     * locking.
     */
    static final AuthRouter_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthRouter_HiltModules_KeyModule_ProvideFactory();
  }
}
