/*
 * Builds SettingsTabViewModel instances for Dagger from three dependencies: an auth repository,
 * the store session and the alert manager. The factory stores one provider per argument. Each
 * get() resolves all three and hands them to newInstance in constructor order. The two create
 * overloads accept javax.inject or Dagger providers and give an equivalent factory.
 */
package is.spatula.manager.feature.store.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.alerts.StoreAlertManager;
import is.spatula.manager.core.auth.AuthRepository;
import is.spatula.manager.core.auth.StoreSession;

public final class SettingsTabViewModel_Factory implements Factory<SettingsTabViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<StoreSession> storeSessionProvider;

  private final Provider<StoreAlertManager> alertManagerProvider;

  /**
   * The parameter order matches newInstance and the view model constructor. Swapping two providers
   * of the same type would compile but wire the wrong values.
   */
  public SettingsTabViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<StoreSession> storeSessionProvider,
      Provider<StoreAlertManager> alertManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.storeSessionProvider = storeSessionProvider;
    this.alertManagerProvider = alertManagerProvider;
  }

  @Override
  public SettingsTabViewModel get() {
    // All three providers are asked on every call, so sharing between instances depends on the
    // providers' own scoping. The arguments are evaluated left to right: auth repository, then
    // session, then alert manager.
    return newInstance(authRepositoryProvider.get(), storeSessionProvider.get(), alertManagerProvider.get());
  }

  public static SettingsTabViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider,
      javax.inject.Provider<StoreAlertManager> alertManagerProvider) {
    // Each javax.inject provider is adapted with Providers.asDaggerProvider so it fits the Dagger
    // Provider fields.
    return new SettingsTabViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(storeSessionProvider), Providers.asDaggerProvider(alertManagerProvider));
  }

  public static SettingsTabViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider, Provider<StoreSession> storeSessionProvider,
      Provider<StoreAlertManager> alertManagerProvider) {
    return new SettingsTabViewModel_Factory(authRepositoryProvider, storeSessionProvider, alertManagerProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the view model directly, without
   * a factory.
   */
  public static SettingsTabViewModel newInstance(AuthRepository authRepository,
      StoreSession storeSession, StoreAlertManager alertManager) {
    return new SettingsTabViewModel(authRepository, storeSession, alertManager);
  }
}
