/*
 * Assembles a StoreAlertManager from five dependencies, a Context, StoreMonitor, AlertStore,
 * AlertNotifier and SessionRepository, each held as its own provider. get resolves all five and
 * passes them to newInstance, which calls the constructor in that same order. Both create
 * overloads end in the same constructor; the javax.inject one first wraps every provider with
 * Providers.asDaggerProvider.
 */
package is.spatula.manager.core.alerts;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.SessionRepository;

public final class StoreAlertManager_Factory implements Factory<StoreAlertManager> {
  private final Provider<Context> contextProvider;

  private final Provider<StoreMonitor> monitorProvider;

  private final Provider<AlertStore> storeProvider;

  private final Provider<AlertNotifier> notifierProvider;

  private final Provider<SessionRepository> sessionProvider;

  public StoreAlertManager_Factory(Provider<Context> contextProvider,
      Provider<StoreMonitor> monitorProvider, Provider<AlertStore> storeProvider,
      Provider<AlertNotifier> notifierProvider, Provider<SessionRepository> sessionProvider) {
    this.contextProvider = contextProvider;
    this.monitorProvider = monitorProvider;
    this.storeProvider = storeProvider;
    this.notifierProvider = notifierProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public StoreAlertManager get() {
    // The providers are called left to right, context first and session last; if one throws, the
    // later ones are not called and no manager is built.
    return newInstance(contextProvider.get(), monitorProvider.get(), storeProvider.get(), notifierProvider.get(), sessionProvider.get());
  }

  public static StoreAlertManager_Factory create(Provider<Context> contextProvider,
      Provider<StoreMonitor> monitorProvider, Provider<AlertStore> storeProvider,
      Provider<AlertNotifier> notifierProvider, Provider<SessionRepository> sessionProvider) {
    return new StoreAlertManager_Factory(contextProvider, monitorProvider, storeProvider, notifierProvider, sessionProvider);
  }

  public static StoreAlertManager_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<StoreMonitor> monitorProvider,
      javax.inject.Provider<AlertStore> storeProvider,
      javax.inject.Provider<AlertNotifier> notifierProvider,
      javax.inject.Provider<SessionRepository> sessionProvider) {
    // Each of the five javax.inject providers is wrapped separately, keeping the parameter order
    // of the other overload.
    return new StoreAlertManager_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(monitorProvider), Providers.asDaggerProvider(storeProvider), Providers.asDaggerProvider(notifierProvider), Providers.asDaggerProvider(sessionProvider));
  }

  /**
   * Takes already-built dependencies, so a manager can be constructed without any providers.
   */
  public static StoreAlertManager newInstance(Context context, StoreMonitor monitor,
      AlertStore store, AlertNotifier notifier, SessionRepository session) {
    return new StoreAlertManager(context, monitor, store, notifier, session);
  }
}
