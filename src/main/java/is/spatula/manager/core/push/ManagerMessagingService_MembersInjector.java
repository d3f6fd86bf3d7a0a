/*
 * Fills the two injectable fields of an already constructed ManagerMessagingService. Callers build
 * the injector with either create overload, then call injectMembers. That method pulls one value
 * from each provider and hands it to the matching static setter, so the push repository and the
 * alert notifier come from whatever the providers yield at that moment.
 */
package is.spatula.manager.core.push;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.alerts.AlertNotifier;

public final class ManagerMessagingService_MembersInjector implements MembersInjector<ManagerMessagingService> {
  private final Provider<PushRepository> pushRepositoryProvider;

  private final Provider<AlertNotifier> notifierProvider;

  public ManagerMessagingService_MembersInjector(Provider<PushRepository> pushRepositoryProvider,
      Provider<AlertNotifier> notifierProvider) {
    this.pushRepositoryProvider = pushRepositoryProvider;
    this.notifierProvider = notifierProvider;
  }

  public static MembersInjector<ManagerMessagingService> create(
      Provider<PushRepository> pushRepositoryProvider, Provider<AlertNotifier> notifierProvider) {
    return new ManagerMessagingService_MembersInjector(pushRepositoryProvider, notifierProvider);
  }

  /**
   * Adapts javax.inject providers to Dagger's own Provider type, so both overloads build the same
   * injector.
   */
  public static MembersInjector<ManagerMessagingService> create(
      javax.inject.Provider<PushRepository> pushRepositoryProvider,
      javax.inject.Provider<AlertNotifier> notifierProvider) {
    return new ManagerMessagingService_MembersInjector(Providers.asDaggerProvider(pushRepositoryProvider), Providers.asDaggerProvider(notifierProvider));
  }

  @Override
  public void injectMembers(ManagerMessagingService instance) {
    // The repository is set before the notifier, and each provider is asked once per call; whether
    // instances are shared depends on how the providers are scoped.
    injectPushRepository(instance, pushRepositoryProvider.get());
    injectNotifier(instance, notifierProvider.get());
  }

  /**
   * These static setters let other code inject a single field without building an injector; they
   * write package-visible fields on the service directly.
   */
  public static void injectPushRepository(ManagerMessagingService instance,
      PushRepository pushRepository) {
    instance.pushRepository = pushRepository;
  }

  public static void injectNotifier(ManagerMessagingService instance, AlertNotifier notifier) {
    instance.notifier = notifier;
  }
}
