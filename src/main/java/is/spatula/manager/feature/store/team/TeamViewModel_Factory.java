/*
 * Builds TeamViewModel instances for Dagger. The constructor stores one provider for each
 * dependency. get() pulls a value from each provider and hands them to newInstance, which calls
 * the TeamViewModel constructor. The two create overloads accept either javax.inject or Dagger
 * providers, and both end in the same constructor.
 */
package is.spatula.manager.feature.store.team;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.StoreRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TeamViewModel_Factory implements Factory<TeamViewModel> {
  private final Provider<StoreRepository> repoProvider;

  private final Provider<StoreSession> storeSessionProvider;

  public TeamViewModel_Factory(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    this.repoProvider = repoProvider;
    this.storeSessionProvider = storeSessionProvider;
  }

  @Override
  public TeamViewModel get() {
    // Providers are asked on each get(), repository first and then session, so every call builds a
    // new view model.
    return newInstance(repoProvider.get(), storeSessionProvider.get());
  }

  public static TeamViewModel_Factory create(javax.inject.Provider<StoreRepository> repoProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider) {
    // Providers.asDaggerProvider wraps each javax.inject provider so that this overload stores the
    // same kind as the other.
    return new TeamViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(storeSessionProvider));
  }

  public static TeamViewModel_Factory create(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    return new TeamViewModel_Factory(repoProvider, storeSessionProvider);
  }

  public static TeamViewModel newInstance(StoreRepository repo, StoreSession storeSession) {
    return new TeamViewModel(repo, storeSession);
  }
}
