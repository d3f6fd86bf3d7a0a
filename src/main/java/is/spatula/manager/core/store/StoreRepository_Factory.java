/*
 * Supplies StoreRepository objects, each wrapping the ApiService that its one provider returns.
 * get() delegates to newInstance. The two create overloads accept either a Dagger provider or a
 * javax.inject provider, adapting the latter first.
 */
package is.spatula.manager.core.store;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.network.ApiService;

public final class StoreRepository_Factory implements Factory<StoreRepository> {
  private final Provider<ApiService> apiProvider;

  public StoreRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StoreRepository get() {
    // Every get() builds a fresh repository; this factory keeps no instance.
    return newInstance(apiProvider.get());
  }

  public static StoreRepository_Factory create(javax.inject.Provider<ApiService> apiProvider) {
    return new StoreRepository_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static StoreRepository_Factory create(Provider<ApiService> apiProvider) {
    return new StoreRepository_Factory(apiProvider);
  }

  public static StoreRepository newInstance(ApiService api) {
    return new StoreRepository(api);
  }
}
