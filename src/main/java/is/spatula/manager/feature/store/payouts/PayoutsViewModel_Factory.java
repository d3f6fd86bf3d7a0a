/*
 * Creates PayoutsViewModel objects from a PayoutsRepository and a StoreSession, each fetched from
 * its own provider. The create overloads accept javax.inject or Dagger providers and wrap the
 * javax.inject ones. newInstance holds the one constructor call.
 */
package is.spatula.manager.feature.store.payouts;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.PayoutsRepository;

public final class PayoutsViewModel_Factory implements Factory<PayoutsViewModel> {
  /**
   * Unlike the other store view model factories here, this one takes a PayoutsRepository rather
   * than a StoreRepository.
   */
  private final Provider<PayoutsRepository> repoProvider;

  private final Provider<StoreSession> storeSessionProvider;

  public PayoutsViewModel_Factory(Provider<PayoutsRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    this.repoProvider = repoProvider;
    this.storeSessionProvider = storeSessionProvider;
  }

  @Override
  public PayoutsViewModel get() {
    // Both providers are asked again on each call, so no view model is reused between calls.
    return newInstance(repoProvider.get(), storeSessionProvider.get());
  }

  public static PayoutsViewModel_Factory create(
      javax.inject.Provider<PayoutsRepository> repoProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider) {
    return new PayoutsViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(storeSessionProvider));
  }

  public static PayoutsViewModel_Factory create(Provider<PayoutsRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    return new PayoutsViewModel_Factory(repoProvider, storeSessionProvider);
  }

  public static PayoutsViewModel newInstance(PayoutsRepository repo, StoreSession storeSession) {
    return new PayoutsViewModel(repo, storeSession);
  }
}
