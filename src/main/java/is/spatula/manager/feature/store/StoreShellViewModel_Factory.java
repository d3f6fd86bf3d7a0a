/*
 * Builds StoreShellViewModel for Dagger from five providers: the store session, the auth, store
 * and AI brief repositories, and the session repository. The constructor or a create overload
 * stores the providers. Every get() call takes one value from each and passes them through
 * newInstance in constructor order. The static newInstance also lets a caller that already holds
 * all five values build the view model without providers.
 */
package is.spatula.manager.feature.store;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.ai.AiBriefRepository;
import is.spatula.manager.core.auth.AuthRepository;
import is.spatula.manager.core.auth.SessionRepository;
import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.StoreRepository;

public final class StoreShellViewModel_Factory implements Factory<StoreShellViewModel> {
  private final Provider<StoreSession> storeSessionProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<StoreRepository> repoProvider;

  private final Provider<AiBriefRepository> aiBriefProvider;

  private final Provider<SessionRepository> sessionProvider;

  public StoreShellViewModel_Factory(Provider<StoreSession> storeSessionProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<StoreRepository> repoProvider,
      Provider<AiBriefRepository> aiBriefProvider, Provider<SessionRepository> sessionProvider) {
    this.storeSessionProvider = storeSessionProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.repoProvider = repoProvider;
    this.aiBriefProvider = aiBriefProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public StoreShellViewModel get() {
    // Each provider is asked once per call, left to right in argument order; an exception from any
    // of them ends the call before the view model is constructed.
    return newInstance(storeSessionProvider.get(), authRepositoryProvider.get(), repoProvider.get(), aiBriefProvider.get(), sessionProvider.get());
  }

  public static StoreShellViewModel_Factory create(javax.inject.Provider<StoreSession> storeSessionProvider,
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<StoreRepository> repoProvider,
      javax.inject.Provider<AiBriefRepository> aiBriefProvider,
      javax.inject.Provider<SessionRepository> sessionProvider) {
    // Adapts javax.inject providers by wrapping each with Providers.asDaggerProvider, then passes
    // them to the constructor.
    return new StoreShellViewModel_Factory(Providers.asDaggerProvider(storeSessionProvider), Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(aiBriefProvider), Providers.asDaggerProvider(sessionProvider));
  }

  public static StoreShellViewModel_Factory create(Provider<StoreSession> storeSessionProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<StoreRepository> repoProvider,
      Provider<AiBriefRepository> aiBriefProvider, Provider<SessionRepository> sessionProvider) {
    // This overload for Dagger providers passes them through unchanged.
    return new StoreShellViewModel_Factory(storeSessionProvider, authRepositoryProvider, repoProvider, aiBriefProvider, sessionProvider);
  }

  public static StoreShellViewModel newInstance(StoreSession storeSession,
      AuthRepository authRepository, StoreRepository repo, AiBriefRepository aiBriefRepo,
      SessionRepository sessionRepo) {
    // The parameter order here follows the StoreShellViewModel constructor call, so both must stay
    // aligned if that constructor changes.
    return new StoreShellViewModel(storeSession, authRepository, repo, aiBriefRepo, sessionRepo);
  }
}
