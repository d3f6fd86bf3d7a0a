package is.spatula.manager.feature.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.AuthRepository;

/**
 * Builds the login view model from the auth repository.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public LoginViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each get requests the repository again and returns a new view model. Nothing is cached here.
    return newInstance(authRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider) {
    return new LoginViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider));
  }

  public static LoginViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new LoginViewModel_Factory(authRepositoryProvider);
  }

  /**
   * Constructs directly when the auth repository is already resolved.
   */
  public static LoginViewModel newInstance(AuthRepository authRepository) {
    return new LoginViewModel(authRepository);
  }
}
