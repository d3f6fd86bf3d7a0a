/*
 * Creates StoreOrdersViewModel objects from a StoreRepository and a StoreSession, each fetched
 * from its own provider. Either javax.inject or Dagger providers can be passed to create, and the
 * javax.inject ones are wrapped. All construction goes through newInstance.
 */
package is.spatula.manager.feature.store.orders;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.StoreRepository;

public final class StoreOrdersViewModel_Factory implements Factory<StoreOrdersViewModel> {
  private final Provider<StoreRepository> repoProvider;

  private final Provider<StoreSession> storeSessionProvider;

  public StoreOrdersViewModel_Factory(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    this.repoProvider = repoProvider;
    this.storeSessionProvider = storeSessionProvider;
  }

  @Override
  public StoreOrdersViewModel get() {
    // Each call asks the repository provider and then the session provider again, so every get()
    // yields a separate view model instance.
    return newInstance(repoProvider.get(), storeSessionProvider.get());
  }

  public static StoreOrdersViewModel_Factory create(
      javax.inject.Provider<StoreRepository> repoProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider) {
    return new StoreOrdersViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(storeSessionProvider));
  }

  public static StoreOrdersViewModel_Factory create(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    return new StoreOrdersViewModel_Factory(repoProvider, storeSessionProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers.
   */
  public static StoreOrdersViewModel newInstance(StoreRepository repo, StoreSession storeSession) {
    return new StoreOrdersViewModel(repo, storeSession);
  }
}
