/*
 * Builds AuthRouter instances from a session repository and a biometric authenticator. The
 * constructor stores the two providers. get() pulls a value from each provider and newInstance
 * calls the AuthRouter constructor. The create overloads accept javax.inject or Dagger providers,
 * converting the former with Providers.asDaggerProvider.
 */
package is.spatula.manager.navigation;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.BiometricAuthenticator;
import is.spatula.manager.core.auth.SessionRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthRouter_Factory implements Factory<AuthRouter> {
  private final Provider<SessionRepository> sessionProvider;

  private final Provider<BiometricAuthenticator> biometricProvider;

  public AuthRouter_Factory(Provider<SessionRepository> sessionProvider,
      Provider<BiometricAuthenticator> biometricProvider) {
    this.sessionProvider = sessionProvider;
    this.biometricProvider = biometricProvider;
  }

  @Override
  public AuthRouter get() {
    // Session is read before biometric, matching the parameter order of newInstance, and each
    // get() builds a new router.
    return newInstance(sessionProvider.get(), biometricProvider.get());
  }

  public static AuthRouter_Factory create(
      javax.inject.Provider<SessionRepository> sessionProvider,
      javax.inject.Provider<BiometricAuthenticator> biometricProvider) {
    return new AuthRouter_Factory(Providers.asDaggerProvider(sessionProvider), Providers.asDaggerProvider(biometricProvider));
  }

  public static AuthRouter_Factory create(Provider<SessionRepository> sessionProvider,
      Provider<BiometricAuthenticator> biometricProvider) {
    return new AuthRouter_Factory(sessionProvider, biometricProvider);
  }

  // Lets callers build an AuthRouter from ready dependencies without going through providers.
  public static AuthRouter newInstance(SessionRepository session,
      BiometricAuthenticator biometric) {
    return new AuthRouter(session, biometric);
  }
}
