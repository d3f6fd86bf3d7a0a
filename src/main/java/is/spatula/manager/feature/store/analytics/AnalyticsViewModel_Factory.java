/*
 * Builds AnalyticsViewModel instances for dependency injection: get takes a StoreRepository and a
 * StoreSession from the two stored providers and passes them to newInstance, which calls the
 * constructor. The two create overloads differ only in provider type, and the javax.inject one
 * adapts its arguments first, so both build the same kind of factory.
 */
package is.spatula.manager.feature.store.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.StoreRepository;

public final class AnalyticsViewModel_Factory implements Factory<AnalyticsViewModel> {
  private final Provider<StoreRepository> repoProvider;

  private final Provider<StoreSession> storeSessionProvider;

  public AnalyticsViewModel_Factory(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    this.repoProvider = repoProvider;
    this.storeSessionProvider = storeSessionProvider;
  }

  @Override
  public AnalyticsViewModel get() {
    // Both providers are queried on every call, so each get builds a new view model, and the
    // arguments must stay in the constructor's order.
    return newInstance(repoProvider.get(), storeSessionProvider.get());
  }

  public static AnalyticsViewModel_Factory create(javax.inject.Provider<StoreRepository> repoProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider) {
    return new AnalyticsViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(storeSessionProvider));
  }

  public static AnalyticsViewModel_Factory create(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    return new AnalyticsViewModel_Factory(repoProvider, storeSessionProvider);
  }

  public static AnalyticsViewModel newInstance(StoreRepository repo, StoreSession storeSession) {
    return new AnalyticsViewModel(repo, storeSession);
  }
}
