/*
 * Constructs BiometricViewModel from a BiometricAuthenticator, a SessionRepository and an
 * AuthRepository. The three dependencies are kept as providers and resolved only when get() runs,
 * so building the factory creates none of them. get() forwards the resolved values to newInstance,
 * the one place the constructor is called. create either wraps javax.inject providers or takes
 * Dagger ones directly.
 */
package is.spatula.manager.feature.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.AuthRepository;
import is.spatula.manager.core.auth.BiometricAuthenticator;
import is.spatula.manager.core.auth.SessionRepository;

public final class BiometricViewModel_Factory implements Factory<BiometricViewModel> {
  private final Provider<BiometricAuthenticator> authenticatorProvider;

  private final Provider<SessionRepository> sessionProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public BiometricViewModel_Factory(Provider<BiometricAuthenticator> authenticatorProvider,
      Provider<SessionRepository> sessionProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.sessionProvider = sessionProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public BiometricViewModel get() {
    // Providers are resolved in order: authenticator, then session, then auth repository, matching
    // the constructor's parameters. Each call yields a separate view model.
    return newInstance(authenticatorProvider.get(), sessionProvider.get(), authRepositoryProvider.get());
  }

  public static BiometricViewModel_Factory create(
      javax.inject.Provider<BiometricAuthenticator> authenticatorProvider,
      javax.inject.Provider<SessionRepository> sessionProvider,
      javax.inject.Provider<AuthRepository> authRepositoryProvider) {
    // asDaggerProvider adapts each javax.inject provider, so both create overloads reach the same
    // constructor.
    return new BiometricViewModel_Factory(Providers.asDaggerProvider(authenticatorProvider), Providers.asDaggerProvider(sessionProvider), Providers.asDaggerProvider(authRepositoryProvider));
  }

  public static BiometricViewModel_Factory create(Provider<BiometricAuthenticator> authenticatorProvider,
      Provider<SessionRepository> sessionProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new BiometricViewModel_Factory(authenticatorProvider, sessionProvider, authRepositoryProvider);
  }

  /**
   * Usable without a factory when all three dependencies are already at hand.
   */
  public static BiometricViewModel newInstance(BiometricAuthenticator authenticator,
      SessionRepository session, AuthRepository authRepository) {
    return new BiometricViewModel(authenticator, session, authRepository);
  }
}
