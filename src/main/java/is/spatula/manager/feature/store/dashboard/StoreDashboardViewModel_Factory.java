/*
 * Builds StoreDashboardViewModel instances for dependency injection from four dependencies: a
 * StoreRepository, an AiBriefRepository, a SessionRepository and a StoreSession. get reads one
 * value from each stored provider and hands them to newInstance, which calls the constructor
 * directly. The two create overloads differ only in provider type; the javax.inject one wraps each
 * provider with Providers.asDaggerProvider before building the factory.
 */
package is.spatula.manager.feature.store.dashboard;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.ai.AiBriefRepository;
import is.spatula.manager.core.auth.SessionRepository;
import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.StoreRepository;

public final class StoreDashboardViewModel_Factory implements Factory<StoreDashboardViewModel> {
  private final Provider<StoreRepository> repoProvider;

  private final Provider<AiBriefRepository> aiBriefProvider;

  private final Provider<SessionRepository> sessionProvider;

  private final Provider<StoreSession> storeSessionProvider;

  public StoreDashboardViewModel_Factory(Provider<StoreRepository> repoProvider,
      Provider<AiBriefRepository> aiBriefProvider, Provider<SessionRepository> sessionProvider,
      Provider<StoreSession> storeSessionProvider) {
    this.repoProvider = repoProvider;
    this.aiBriefProvider = aiBriefProvider;
    this.sessionProvider = sessionProvider;
    this.storeSessionProvider = storeSessionProvider;
  }

  @Override
  public StoreDashboardViewModel get() {
    // Each call queries all four providers and builds a new view model; the arguments must stay in
    // constructor order: repository, AI brief repository, session repository, store session.
    return newInstance(repoProvider.get(), aiBriefProvider.get(), sessionProvider.get(), storeSessionProvider.get());
  }

  public static StoreDashboardViewModel_Factory create(
      javax.inject.Provider<StoreRepository> repoProvider,
      javax.inject.Provider<AiBriefRepository> aiBriefProvider,
      javax.inject.Provider<SessionRepository> sessionProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider) {
    // Wraps each javax.inject provider, because the constructor accepts only Dagger providers.
    return new StoreDashboardViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(aiBriefProvider), Providers.asDaggerProvider(sessionProvider), Providers.asDaggerProvider(storeSessionProvider));
  }

  public static StoreDashboardViewModel_Factory create(Provider<StoreRepository> repoProvider,
      Provider<AiBriefRepository> aiBriefProvider, Provider<SessionRepository> sessionProvider,
      Provider<StoreSession> storeSessionProvider) {
    return new StoreDashboardViewModel_Factory(repoProvider, aiBriefProvider, sessionProvider, storeSessionProvider);
  }

  /**
   * Static, so code that already holds the four dependencies can build the view model without
   * providers.
   */
  public static StoreDashboardViewModel newInstance(StoreRepository repo,
      AiBriefRepository aiBriefRepo, SessionRepository sessionRepo, StoreSession storeSession) {
    return new StoreDashboardViewModel(repo, aiBriefRepo, sessionRepo, storeSession);
  }
}
