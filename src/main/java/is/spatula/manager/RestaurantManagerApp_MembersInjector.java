/*
 * Fills the alert-manager and push fields of a RestaurantManagerApp from two providers.
 * injectMembers resolves each provider with get() and hands the value to a static setter, which
 * writes the package-visible field directly.
 */
package is.spatula.manager;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.alerts.StoreAlertManager;
import is.spatula.manager.core.push.PushRepository;

public final class RestaurantManagerApp_MembersInjector implements MembersInjector<RestaurantManagerApp> {
  private final Provider<StoreAlertManager> alertManagerProvider;

  private final Provider<PushRepository> pushProvider;

  public RestaurantManagerApp_MembersInjector(Provider<StoreAlertManager> alertManagerProvider,
      Provider<PushRepository> pushProvider) {
    this.alertManagerProvider = alertManagerProvider;
    this.pushProvider = pushProvider;
  }

  public static MembersInjector<RestaurantManagerApp> create(
      Provider<StoreAlertManager> alertManagerProvider, Provider<PushRepository> pushProvider) {
    return new RestaurantManagerApp_MembersInjector(alertManagerProvider, pushProvider);
  }

  /**
   * Overload for javax.inject providers; each one is wrapped by Providers.asDaggerProvider before
   * reaching the same constructor.
   */
  public static MembersInjector<RestaurantManagerApp> create(
      javax.inject.Provider<StoreAlertManager> alertManagerProvider,
      javax.inject.Provider<PushRepository> pushProvider) {
    return new RestaurantManagerApp_MembersInjector(Providers.asDaggerProvider(alertManagerProvider),
        Providers.asDaggerProvider(pushProvider));
  }

  @Override
  public void injectMembers(RestaurantManagerApp instance) {
    // The alert manager is assigned before push is resolved, so if pushProvider.get() throws,
    // alertManager is already set and push is not.
    injectAlertManager(instance, alertManagerProvider.get());
    injectPush(instance, pushProvider.get());
  }

  public static void injectAlertManager(RestaurantManagerApp instance,
      StoreAlertManager alertManager) {
    instance.alertManager = alertManager;
  }

  /**
   * Can be called directly to set only the push field, without building an injector.
   */
  public static void injectPush(RestaurantManagerApp instance, PushRepository push) {
    instance.push = push;
  }
}
