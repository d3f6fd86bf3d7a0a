/*
 * Produces BiometricAuthenticator objects from a Context held as appContextProvider; get resolves
 * it and calls newInstance, which runs the constructor.
 */
package is.spatula.manager.core.auth;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BiometricAuthenticator_Factory implements Factory<BiometricAuthenticator> {
  private final Provider<Context> appContextProvider;

  public BiometricAuthenticator_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BiometricAuthenticator get() {
    // The context is fetched on every call, so each authenticator gets whatever the provider
    // returns at that time.
    return newInstance(appContextProvider.get());
  }

  public static BiometricAuthenticator_Factory create(
      Provider<Context> appContextProvider) {
    return new BiometricAuthenticator_Factory(appContextProvider);
  }

  public static BiometricAuthenticator_Factory create(
      javax.inject.Provider<Context> appContextProvider) {
    return new BiometricAuthenticator_Factory(Providers.asDaggerProvider(appContextProvider));
  }

  /**
   * Direct construction path with no provider, for callers that already hold a Context.
   */
  public static BiometricAuthenticator newInstance(Context appContext) {
    return new BiometricAuthenticator(appContext);
  }
}
