/*
 * Supplies PayoutsRepository objects, each built around the ApiService that its single provider
 * returns. get() defers to newInstance. create builds the same factory from either a Dagger
 * provider or a javax.inject provider, adapting the latter first.
 */
package is.spatula.manager.core.store;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.network.ApiService;

public final class PayoutsRepository_Factory implements Factory<PayoutsRepository> {
  private final Provider<ApiService> apiProvider;

  public PayoutsRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PayoutsRepository get() {
    // Nothing is cached here: every get() constructs a new repository.
    return newInstance(apiProvider.get());
  }

  public static PayoutsRepository_Factory create(javax.inject.Provider<ApiService> apiProvider) {
    return new PayoutsRepository_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static PayoutsRepository_Factory create(Provider<ApiService> apiProvider) {
    return new PayoutsRepository_Factory(apiProvider);
  }

  public static PayoutsRepository newInstance(ApiService api) {
    return new PayoutsRepository(api);
  }
}
