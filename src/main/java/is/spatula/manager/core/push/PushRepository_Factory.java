/*
 * Builds PushRepository instances from a Context, an ApiService and a SessionRepository, each held
 * as a provider. get() resolves all three providers in that order and passes the values to
 * newInstance, which is the only place the constructor is called. The static create overloads and
 * newInstance let other wiring code reuse these steps without holding a factory.
 */
package is.spatula.manager.core.push;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.SessionRepository;
import is.spatula.manager.core.network.ApiService;

public final class PushRepository_Factory implements Factory<PushRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<SessionRepository> sessionProvider;

  public PushRepository_Factory(Provider<Context> contextProvider, Provider<ApiService> apiProvider,
      Provider<SessionRepository> sessionProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public PushRepository get() {
    // Each call asks every provider again and constructs a new repository; the factory itself
    // caches nothing.
    return newInstance(contextProvider.get(), apiProvider.get(), sessionProvider.get());
  }

  /**
   * Wraps javax.inject providers so that this overload and the one below yield equivalent
   * factories.
   */
  public static PushRepository_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ApiService> apiProvider,
      javax.inject.Provider<SessionRepository> sessionProvider) {
    return new PushRepository_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(sessionProvider));
  }

  public static PushRepository_Factory create(Provider<Context> contextProvider,
      Provider<ApiService> apiProvider, Provider<SessionRepository> sessionProvider) {
    return new PushRepository_Factory(contextProvider, apiProvider, sessionProvider);
  }

  public static PushRepository newInstance(Context context, ApiService api,
      SessionRepository sessions) {
    return new PushRepository(context, api, sessions);
  }
}
