/*
 * Creates MenuViewModel objects from a StoreRepository and a StoreSession, each fetched from its
 * own provider. The create overloads take either javax.inject or Dagger providers and wrap the
 * javax.inject ones. Both get() and outside callers reach the constructor only through
 * newInstance.
 */
package is.spatula.manager.feature.store.menu;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.StoreRepository;

public final class MenuViewModel_Factory implements Factory<MenuViewModel> {
  private final Provider<StoreRepository> repoProvider;

  private final Provider<StoreSession> storeSessionProvider;

  public MenuViewModel_Factory(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    this.repoProvider = repoProvider;
    this.storeSessionProvider = storeSessionProvider;
  }

  @Override
  public MenuViewModel get() {
    // Both providers are queried on every call, repository first, so each get() yields a new view
    // model; whether the repository and session are shared depends on how their providers are
    // bound.
    return newInstance(repoProvider.get(), storeSessionProvider.get());
  }

  public static MenuViewModel_Factory create(javax.inject.Provider<StoreRepository> repoProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider) {
    return new MenuViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(storeSessionProvider));
  }

  public static MenuViewModel_Factory create(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    return new MenuViewModel_Factory(repoProvider, storeSessionProvider);
  }

  public static MenuViewModel newInstance(StoreRepository repo, StoreSession storeSession) {
    return new MenuViewModel(repo, storeSession);
  }
}
