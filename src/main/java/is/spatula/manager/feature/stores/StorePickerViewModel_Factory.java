/*
 * Builds StorePickerViewModel instances for Dagger from four dependencies: the auth repository,
 * the store repository, the store session and the API service. The constructor keeps one provider
 * for each. get() asks every provider for a value and passes the values to newInstance, which
 * calls the StorePickerViewModel constructor. The create overloads take either javax.inject or
 * Dagger providers, converting the former, so both reach the same constructor.
 */
package is.spatula.manager.feature.stores;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.AuthRepository;
import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.network.ApiService;
import is.spatula.manager.core.store.StoreRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StorePickerViewModel_Factory implements Factory<StorePickerViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<StoreSession> storeSessionProvider;

  private final Provider<ApiService> apiProvider;

  public StorePickerViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<StoreSession> storeSessionProvider, Provider<ApiService> apiProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.storeSessionProvider = storeSessionProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public StorePickerViewModel get() {
    // Providers are read on every call in constructor-argument order, and this factory caches
    // nothing, so each get() yields a new view model.
    return newInstance(authRepositoryProvider.get(), storeRepositoryProvider.get(), storeSessionProvider.get(), apiProvider.get());
  }

  public static StorePickerViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<StoreRepository> storeRepositoryProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider,
      javax.inject.Provider<ApiService> apiProvider) {
    // Each javax.inject provider is wrapped by Providers.asDaggerProvider before it is stored, one
    // wrapper per argument in the same order.
    return new StorePickerViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(storeRepositoryProvider), Providers.asDaggerProvider(storeSessionProvider), Providers.asDaggerProvider(apiProvider));
  }

  public static StorePickerViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<StoreSession> storeSessionProvider, Provider<ApiService> apiProvider) {
    return new StorePickerViewModel_Factory(authRepositoryProvider, storeRepositoryProvider, storeSessionProvider, apiProvider);
  }

  // The argument order must match the StorePickerViewModel constructor: auth repository, store
  // repository, session, then api. Swapping the two repository arguments would not compile,
  // because their types differ.
  public static StorePickerViewModel newInstance(AuthRepository authRepository,
      StoreRepository storeRepository, StoreSession storeSession, ApiService api) {
    return new StorePickerViewModel(authRepository, storeRepository, storeSession, api);
  }
}
