/*
 * Supplies HostSelectionInterceptor through NetworkModule's provideHostSelectionInterceptor,
 * feeding it an ApiHostProvider from the injected provider. Unlike
 * HostSelectionInterceptor_Factory, which calls the constructor, this path lets the module decide
 * how the interceptor is built.
 */
package is.spatula.manager.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NetworkModule_ProvideHostSelectionInterceptorFactory implements Factory<HostSelectionInterceptor> {
  private final Provider<ApiHostProvider> hostProvider;

  public NetworkModule_ProvideHostSelectionInterceptorFactory(
      Provider<ApiHostProvider> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public HostSelectionInterceptor get() {
    // The host provider is resolved anew on every call.
    return provideHostSelectionInterceptor(hostProvider.get());
  }

  public static NetworkModule_ProvideHostSelectionInterceptorFactory create(
      Provider<ApiHostProvider> hostProvider) {
    return new NetworkModule_ProvideHostSelectionInterceptorFactory(hostProvider);
  }

  public static NetworkModule_ProvideHostSelectionInterceptorFactory create(
      javax.inject.Provider<ApiHostProvider> hostProvider) {
    return new NetworkModule_ProvideHostSelectionInterceptorFactory(Providers.asDaggerProvider(hostProvider));
  }

  public static HostSelectionInterceptor provideHostSelectionInterceptor(
      ApiHostProvider hostProvider) {
    // A null return from the module method ends in a NullPointerException here rather than
    // reaching the consumer.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHostSelectionInterceptor(hostProvider));
  }
}
