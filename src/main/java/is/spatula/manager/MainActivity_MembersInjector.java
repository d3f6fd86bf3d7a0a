/*
 * Fills the session, alert-manager and biometric fields of a MainActivity from three providers
 * held since construction. injectMembers calls get() on each provider and passes the result to a
 * static setter that assigns the field directly, so those fields must stay visible within this
 * package. The static setters can also be called on their own to set a single field without
 * building an injector.
 */
package is.spatula.manager;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.alerts.StoreAlertManager;
import is.spatula.manager.core.auth.BiometricAuthenticator;
import is.spatula.manager.core.auth.SessionRepository;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SessionRepository> sessionProvider;

  private final Provider<StoreAlertManager> alertManagerProvider;

  private final Provider<BiometricAuthenticator> biometricProvider;

  public MainActivity_MembersInjector(Provider<SessionRepository> sessionProvider,
      Provider<StoreAlertManager> alertManagerProvider,
      Provider<BiometricAuthenticator> biometricProvider) {
    this.sessionProvider = sessionProvider;
    this.alertManagerProvider = alertManagerProvider;
    this.biometricProvider = biometricProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<SessionRepository> sessionProvider,
      Provider<StoreAlertManager> alertManagerProvider,
      Provider<BiometricAuthenticator> biometricProvider) {
    return new MainActivity_MembersInjector(sessionProvider, alertManagerProvider, biometricProvider);
  }

  /**
   * Overload for javax.inject providers; each one is wrapped by Providers.asDaggerProvider so both
   * create methods end in the same constructor.
   */
  public static MembersInjector<MainActivity> create(
      javax.inject.Provider<SessionRepository> sessionProvider,
      javax.inject.Provider<StoreAlertManager> alertManagerProvider,
      javax.inject.Provider<BiometricAuthenticator> biometricProvider) {
    return new MainActivity_MembersInjector(Providers.asDaggerProvider(sessionProvider),
        Providers.asDaggerProvider(alertManagerProvider), Providers.asDaggerProvider(biometricProvider));
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in a fixed order: session, then alert manager, then biometric. Each get()
    // runs just before its own assignment, so a provider that throws leaves the later fields
    // unset.
    injectSession(instance, sessionProvider.get());
    injectAlertManager(instance, alertManagerProvider.get());
    injectBiometric(instance, biometricProvider.get());
  }

  public static void injectSession(MainActivity instance, SessionRepository session) {
    instance.session = session;
  }

  public static void injectAlertManager(MainActivity instance, StoreAlertManager alertManager) {
    instance.alertManager = alertManager;
  }

  public static void injectBiometric(MainActivity instance, BiometricAuthenticator biometric) {
    instance.biometric = biometric;
  }
}
