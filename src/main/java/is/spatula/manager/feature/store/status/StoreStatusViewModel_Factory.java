/*
 * Builds StoreStatusViewModel instances for Dagger from a store repository and the store session.
 * Each get() call pulls both values from their providers and passes them to newInstance. The two
 * create overloads accept javax.inject or Dagger providers and give an equivalent factory.
 */
package is.spatula.manager.feature.store.status;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.StoreRepository;

public final class StoreStatusViewModel_Factory implements Factory<StoreStatusViewModel> {
  private final Provider<StoreRepository> repoProvider;

  private final Provider<StoreSession> storeSessionProvider;

  public StoreStatusViewModel_Factory(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    this.repoProvider = repoProvider;
    this.storeSessionProvider = storeSessionProvider;
  }

  @Override
  public StoreStatusViewModel get() {
    // Both providers are queried on every call, so whether instances share a repository or session
    // depends on the providers' scoping.
    return newInstance(repoProvider.get(), storeSessionProvider.get());
  }

  public static StoreStatusViewModel_Factory create(
      javax.inject.Provider<StoreRepository> repoProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider) {
    // Adapts each javax.inject provider with Providers.asDaggerProvider to fit the Dagger Provider
    // fields.
    return new StoreStatusViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(storeSessionProvider));
  }

  public static StoreStatusViewModel_Factory create(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    return new StoreStatusViewModel_Factory(repoProvider, storeSessionProvider);
  }

  /**
   * Lets a caller that already holds both dependencies construct the view model directly.
   */
  public static StoreStatusViewModel newInstance(StoreRepository repo, StoreSession storeSession) {
    return new StoreStatusViewModel(repo, storeSession);
  }
}
