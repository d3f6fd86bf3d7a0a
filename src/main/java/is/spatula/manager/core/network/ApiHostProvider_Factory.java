/*
 * Builds ApiHostProvider objects from a SessionRepository taken from the injected provider, via
 * newInstance, which calls the constructor.
 */
package is.spatula.manager.core.network;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.SessionRepository;

public final class ApiHostProvider_Factory implements Factory<ApiHostProvider> {
  private final Provider<SessionRepository> sessionProvider;

  public ApiHostProvider_Factory(Provider<SessionRepository> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ApiHostProvider get() {
    // The session repository is resolved on every call, and a new ApiHostProvider is built each
    // time.
    return newInstance(sessionProvider.get());
  }

  public static ApiHostProvider_Factory create(
      Provider<SessionRepository> sessionProvider) {
    return new ApiHostProvider_Factory(sessionProvider);
  }

  public static ApiHostProvider_Factory create(
      javax.inject.Provider<SessionRepository> sessionProvider) {
    // Adapts a javax.inject provider so it can be stored in the Dagger Provider field.
    return new ApiHostProvider_Factory(Providers.asDaggerProvider(sessionProvider));
  }

  public static ApiHostProvider newInstance(SessionRepository session) {
    return new ApiHostProvider(session);
  }
}
