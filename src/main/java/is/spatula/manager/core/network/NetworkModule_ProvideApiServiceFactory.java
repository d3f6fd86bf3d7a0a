/*
 * Dagger factory for ApiService: each get() takes the OkHttpClient from its provider and passes it
 * to NetworkModule.provideApiService. The two create overloads accept Dagger's or javax.inject's
 * Provider, wrapping the latter.
 */
package is.spatula.manager.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

/**
 * Supplies ApiService through NetworkModule.provideApiService, built on the OkHttpClient from the
 * provider.
 */
public final class NetworkModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideApiServiceFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiService get() {
    // Builds a new Retrofit service on every call; the @Singleton scope on the module method is
    // what keeps one instance.
    return provideApiService(clientProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideApiServiceFactory(clientProvider);
  }

  public static NetworkModule_ProvideApiServiceFactory create(
      javax.inject.Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideApiServiceFactory(Providers.asDaggerProvider(clientProvider));
  }

  public static ApiService provideApiService(OkHttpClient client) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiService(client));
  }
}
