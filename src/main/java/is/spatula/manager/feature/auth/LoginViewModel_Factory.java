package is.spatula.manager.feature.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.AuthRepository;
import is.spatula.manager.core.network.ApiHostProvider;

/**
 * Builds the login view model from the auth repository and the API host provider.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ApiHostProvider> hostProviderProvider;

  public LoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ApiHostProvider> hostProviderProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.hostProviderProvider = hostProviderProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each get requests the repository again and returns a new view model. Nothing is cached here.
    return newInstance(authRepositoryProvider.get(), hostProviderProvider.get());
  }

  public static LoginViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<ApiHostProvider> hostProviderProvider) {
    return new LoginViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(hostProviderProvider));
  }

  public static LoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<ApiHostProvider> hostProviderProvider) {
    return new LoginViewModel_Factory(authRepositoryProvider, hostProviderProvider);
  }

  /**
   * Constructs directly when the auth repository and the host provider are already resolved.
   */
  public static LoginViewModel newInstance(AuthRepository authRepository,
      ApiHostProvider hostProvider) {
    return new LoginViewModel(authRepository, hostProvider);
  }
}
