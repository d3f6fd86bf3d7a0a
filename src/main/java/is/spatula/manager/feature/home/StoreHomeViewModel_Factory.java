/*
 * Builds StoreHomeViewModel for Dagger from a single StoreSession provider; each get() call takes
 * a value from it and hands it to newInstance.
 */
package is.spatula.manager.feature.home;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.StoreSession;

public final class StoreHomeViewModel_Factory implements Factory<StoreHomeViewModel> {
  private final Provider<StoreSession> storeSessionProvider;

  public StoreHomeViewModel_Factory(Provider<StoreSession> storeSessionProvider) {
    this.storeSessionProvider = storeSessionProvider;
  }

  @Override
  public StoreHomeViewModel get() {
    return newInstance(storeSessionProvider.get());
  }

  /**
   * This overload wraps a javax.inject provider with Providers.asDaggerProvider.
   */
  public static StoreHomeViewModel_Factory create(javax.inject.Provider<StoreSession> storeSessionProvider) {
    return new StoreHomeViewModel_Factory(Providers.asDaggerProvider(storeSessionProvider));
  }

  public static StoreHomeViewModel_Factory create(Provider<StoreSession> storeSessionProvider) {
    return new StoreHomeViewModel_Factory(storeSessionProvider);
  }

  /**
   * Constructs the view model directly from a session the caller already has, without going
   * through the provider.
   */
  public static StoreHomeViewModel newInstance(StoreSession storeSession) {
    return new StoreHomeViewModel(storeSession);
  }
}
