/*
 * Builds HoursViewModel instances for dependency injection: get takes a StoreRepository and a
 * StoreSession from the stored providers and passes them to newInstance, which calls the
 * constructor. The two create overloads differ only in provider type, and the javax.inject one
 * adapts its providers first, so both build the same kind of factory.
 */
package is.spatula.manager.feature.store.hours;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.StoreRepository;

public final class HoursViewModel_Factory implements Factory<HoursViewModel> {
  private final Provider<StoreRepository> repoProvider;

  private final Provider<StoreSession> storeSessionProvider;

  public HoursViewModel_Factory(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    this.repoProvider = repoProvider;
    this.storeSessionProvider = storeSessionProvider;
  }

  @Override
  public HoursViewModel get() {
    // Both providers are queried on each call, so every get builds a new view model; the argument
    // order must match the constructor.
    return newInstance(repoProvider.get(), storeSessionProvider.get());
  }

  public static HoursViewModel_Factory create(javax.inject.Provider<StoreRepository> repoProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider) {
    return new HoursViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(storeSessionProvider));
  }

  public static HoursViewModel_Factory create(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    return new HoursViewModel_Factory(repoProvider, storeSessionProvider);
  }

  public static HoursViewModel newInstance(StoreRepository repo, StoreSession storeSession) {
    return new HoursViewModel(repo, storeSession);
  }
}
