/*
 * Creates OrderDetailViewModel objects from a StoreRepository, a StoreSession and a
 * SavedStateHandle, each fetched from its own provider. The create overloads take either
 * javax.inject or Dagger providers and wrap the javax.inject ones. get() builds through
 * newInstance, which callers can also use directly with ready-made arguments.
 */
package is.spatula.manager.feature.store.orders;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.StoreRepository;

public final class OrderDetailViewModel_Factory implements Factory<OrderDetailViewModel> {
  private final Provider<StoreRepository> repoProvider;

  private final Provider<StoreSession> storeSessionProvider;

  /**
   * Supplies the SavedStateHandle, the one dependency here beyond the repository and session that
   * the other store view model factories take.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  public OrderDetailViewModel_Factory(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider, Provider<SavedStateHandle> savedStateProvider) {
    this.repoProvider = repoProvider;
    this.storeSessionProvider = storeSessionProvider;
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public OrderDetailViewModel get() {
    // Providers are queried in constructor order on every call, so each get() returns a new view
    // model with a fresh lookup of all three dependencies.
    return newInstance(repoProvider.get(), storeSessionProvider.get(), savedStateProvider.get());
  }

  public static OrderDetailViewModel_Factory create(javax.inject.Provider<StoreRepository> repoProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider,
      javax.inject.Provider<SavedStateHandle> savedStateProvider) {
    return new OrderDetailViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(storeSessionProvider), Providers.asDaggerProvider(savedStateProvider));
  }

  public static OrderDetailViewModel_Factory create(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider, Provider<SavedStateHandle> savedStateProvider) {
    return new OrderDetailViewModel_Factory(repoProvider, storeSessionProvider, savedStateProvider);
  }

  public static OrderDetailViewModel newInstance(StoreRepository repo, StoreSession storeSession,
      SavedStateHandle savedState) {
    return new OrderDetailViewModel(repo, storeSession, savedState);
  }
}
