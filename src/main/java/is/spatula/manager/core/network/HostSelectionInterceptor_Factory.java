/*
 * Builds HostSelectionInterceptor objects by calling its constructor with an ApiHostProvider from
 * the injected provider.
 */
package is.spatula.manager.core.network;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class HostSelectionInterceptor_Factory implements Factory<HostSelectionInterceptor> {
  private final Provider<ApiHostProvider> hostProvider;

  public HostSelectionInterceptor_Factory(Provider<ApiHostProvider> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public HostSelectionInterceptor get() {
    // Builds a new interceptor per call; the host provider comes from hostProvider at that moment.
    return newInstance(hostProvider.get());
  }

  public static HostSelectionInterceptor_Factory create(
      Provider<ApiHostProvider> hostProvider) {
    return new HostSelectionInterceptor_Factory(hostProvider);
  }

  public static HostSelectionInterceptor_Factory create(
      javax.inject.Provider<ApiHostProvider> hostProvider) {
    return new HostSelectionInterceptor_Factory(Providers.asDaggerProvider(hostProvider));
  }

  /**
   * Lets callers construct an interceptor directly from an ApiHostProvider they already hold;
   * NetworkModule_ProvideHostSelectionInterceptorFactory builds the same type through
   * NetworkModule instead.
   */
  public static HostSelectionInterceptor newInstance(ApiHostProvider hostProvider) {
    return new HostSelectionInterceptor(hostProvider);
  }
}
