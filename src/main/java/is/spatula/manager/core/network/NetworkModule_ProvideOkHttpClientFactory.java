/*
 * Supplies the OkHttpClient binding by resolving a HostSelectionInterceptor and an AuthInterceptor
 * and passing both to NetworkModule's provideOkHttpClient. The two interceptors come from separate
 * providers and are resolved only when get runs. The static provideOkHttpClient holds the module
 * call and null check, shared by get and direct callers.
 */
package is.spatula.manager.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Resolved before the auth interceptor in get; the argument order matches provideOkHttpClient's
   * parameters.
   */
  private final Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves both interceptors and asks the module for a client; this class keeps no
    // client between calls.
    return provideOkHttpClient(hostSelectionInterceptorProvider.get(), authInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(hostSelectionInterceptorProvider, authInterceptorProvider);
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      javax.inject.Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider,
      javax.inject.Provider<AuthInterceptor> authInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(Providers.asDaggerProvider(hostSelectionInterceptorProvider), Providers.asDaggerProvider(authInterceptorProvider));
  }

  public static OkHttpClient provideOkHttpClient(HostSelectionInterceptor hostSelectionInterceptor,
      AuthInterceptor authInterceptor) {
    // Throws NullPointerException if the module returns a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(hostSelectionInterceptor, authInterceptor));
  }
}
