/*
 * Supplies the AuthInterceptor binding by passing a SessionRepository from its provider to
 * NetworkModule's provideAuthInterceptor. The static provideAuthInterceptor does both the module
 * call and the null check, so get and any direct caller share that path.
 */
package is.spatula.manager.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.SessionRepository;

public final class NetworkModule_ProvideAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final Provider<SessionRepository> sessionProvider;

  public NetworkModule_ProvideAuthInterceptorFactory(Provider<SessionRepository> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Resolves the session repository on each call before building the interceptor.
    return provideAuthInterceptor(sessionProvider.get());
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(
      Provider<SessionRepository> sessionProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(sessionProvider);
  }

  public static NetworkModule_ProvideAuthInterceptorFactory create(
      javax.inject.Provider<SessionRepository> sessionProvider) {
    return new NetworkModule_ProvideAuthInterceptorFactory(Providers.asDaggerProvider(sessionProvider));
  }

  public static AuthInterceptor provideAuthInterceptor(SessionRepository session) {
    // NetworkModule.INSTANCE is the module's single instance; checkNotNullFromProvides throws
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthInterceptor(session));
  }
}
