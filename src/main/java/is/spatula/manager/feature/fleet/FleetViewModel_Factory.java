/*
 * Builds FleetViewModel instances for Dagger from four providers, one for each constructor
 * dependency. The constructor or either create overload stores the providers. Each get() call then
 * takes one value from every provider and passes them to newInstance in constructor order: API
 * service, store repository, store session, auth repository.
 */
package is.spatula.manager.feature.fleet;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.AuthRepository;
import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.network.ApiService;
import is.spatula.manager.core.store.StoreRepository;

public final class FleetViewModel_Factory implements Factory<FleetViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<StoreRepository> storeRepoProvider;

  private final Provider<StoreSession> storeSessionProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public FleetViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<StoreRepository> storeRepoProvider, Provider<StoreSession> storeSessionProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.storeRepoProvider = storeRepoProvider;
    this.storeSessionProvider = storeSessionProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public FleetViewModel get() {
    // The providers are queried again on every call, so whether the dependencies are shared or
    // fresh depends on their own bindings, not on this factory.
    return newInstance(apiProvider.get(), storeRepoProvider.get(), storeSessionProvider.get(), authRepositoryProvider.get());
  }

  /**
   * This overload accepts javax.inject providers and wraps each one with
   * Providers.asDaggerProvider before building the factory.
   */
  public static FleetViewModel_Factory create(javax.inject.Provider<ApiService> apiProvider,
      javax.inject.Provider<StoreRepository> storeRepoProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider,
      javax.inject.Provider<AuthRepository> authRepositoryProvider) {
    return new FleetViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(storeRepoProvider), Providers.asDaggerProvider(storeSessionProvider), Providers.asDaggerProvider(authRepositoryProvider));
  }

  /**
   * This overload takes Dagger providers directly and stores them without wrapping.
   */
  public static FleetViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<StoreRepository> storeRepoProvider, Provider<StoreSession> storeSessionProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new FleetViewModel_Factory(apiProvider, storeRepoProvider, storeSessionProvider, authRepositoryProvider);
  }

  /**
   * Builds the view model from values the caller already holds, skipping the providers; the
   * argument order matches the FleetViewModel constructor call.
   */
  public static FleetViewModel newInstance(ApiService api, StoreRepository storeRepo,
      StoreSession storeSession, AuthRepository auth) {
    return new FleetViewModel(api, storeRepo, storeSession, auth);
  }
}
