/*
 * Builds StoreMonitor objects from a StoreRepository drawn from the injected provider, through
 * newInstance.
 */
package is.spatula.manager.core.alerts;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.store.StoreRepository;

public final class StoreMonitor_Factory implements Factory<StoreMonitor> {
  private final Provider<StoreRepository> repoProvider;

  public StoreMonitor_Factory(Provider<StoreRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public StoreMonitor get() {
    // Builds a fresh monitor on each call, with the repository fetched from its provider at that
    // moment rather than when the factory was created.
    return newInstance(repoProvider.get());
  }

  public static StoreMonitor_Factory create(Provider<StoreRepository> repoProvider) {
    return new StoreMonitor_Factory(repoProvider);
  }

  public static StoreMonitor_Factory create(
      javax.inject.Provider<StoreRepository> repoProvider) {
    // Wraps the javax.inject provider into Dagger's Provider type.
    return new StoreMonitor_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static StoreMonitor newInstance(StoreRepository repo) {
    return new StoreMonitor(repo);
  }
}
