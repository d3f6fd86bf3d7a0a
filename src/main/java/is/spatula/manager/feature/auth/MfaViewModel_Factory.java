/*
 * Creates MfaViewModel objects around an AuthRepository obtained from a provider. get() resolves
 * the provider and passes the result to newInstance, which calls the constructor. The two create
 * overloads differ only in accepting a Dagger provider or a javax.inject provider, which is
 * adapted first.
 */
package is.spatula.manager.feature.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.AuthRepository;

public final class MfaViewModel_Factory implements Factory<MfaViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public MfaViewModel_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public MfaViewModel get() {
    // The repository is fetched on every call, and a new view model is returned each time.
    return newInstance(authRepositoryProvider.get());
  }

  public static MfaViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider) {
    return new MfaViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider));
  }

  public static MfaViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new MfaViewModel_Factory(authRepositoryProvider);
  }

  public static MfaViewModel newInstance(AuthRepository authRepository) {
    return new MfaViewModel(authRepository);
  }
}
