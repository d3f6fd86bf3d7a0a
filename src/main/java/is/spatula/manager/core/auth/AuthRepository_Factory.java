/*
 * Creates AuthRepository objects from three dependencies: an ApiService, the SessionRepository and
 * a PushRepository. get pulls one value from each provider and hands them to newInstance in that
 * order, which calls the AuthRepository constructor. The factory only stores the providers, so
 * nothing is resolved until get is called.
 */
package is.spatula.manager.core.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.network.ApiService;
import is.spatula.manager.core.push.PushRepository;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<SessionRepository> sessionProvider;

  private final Provider<PushRepository> pushProvider;

  public AuthRepository_Factory(Provider<ApiService> apiProvider,
      Provider<SessionRepository> sessionProvider, Provider<PushRepository> pushProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.pushProvider = pushProvider;
  }

  @Override
  public AuthRepository get() {
    // Resolution order is api, then session, then push; an exception from an earlier provider
    // stops the later ones from being called.
    return newInstance(apiProvider.get(), sessionProvider.get(), pushProvider.get());
  }

  public static AuthRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<SessionRepository> sessionProvider, Provider<PushRepository> pushProvider) {
    return new AuthRepository_Factory(apiProvider, sessionProvider, pushProvider);
  }

  public static AuthRepository_Factory create(
      javax.inject.Provider<ApiService> apiProvider,
      javax.inject.Provider<SessionRepository> sessionProvider,
      javax.inject.Provider<PushRepository> pushProvider) {
    // Each javax.inject provider is adapted separately with Providers.asDaggerProvider before
    // reaching the constructor.
    return new AuthRepository_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(sessionProvider), Providers.asDaggerProvider(pushProvider));
  }

  public static AuthRepository newInstance(ApiService api, SessionRepository sessions,
      PushRepository pushRepository) {
    return new AuthRepository(api, sessions, pushRepository);
  }
}
