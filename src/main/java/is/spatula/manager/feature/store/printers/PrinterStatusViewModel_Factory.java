/*
 * Builds PrinterStatusViewModel instances for Dagger. The factory keeps one provider per
 * constructor argument, and each get() call pulls a value from both providers and passes them to
 * newInstance. The two static create overloads accept either javax.inject or Dagger providers and
 * lead to the same factory.
 */
package is.spatula.manager.feature.store.printers;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.auth.StoreSession;
import is.spatula.manager.core.store.StoreRepository;

public final class PrinterStatusViewModel_Factory implements Factory<PrinterStatusViewModel> {
  private final Provider<StoreRepository> repoProvider;

  private final Provider<StoreSession> storeSessionProvider;

  public PrinterStatusViewModel_Factory(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    this.repoProvider = repoProvider;
    this.storeSessionProvider = storeSessionProvider;
  }

  @Override
  public PrinterStatusViewModel get() {
    // Both providers are queried on every call, so whether the repository and session are shared
    // between view models depends on how those providers are scoped.
    return newInstance(repoProvider.get(), storeSessionProvider.get());
  }

  public static PrinterStatusViewModel_Factory create(
      javax.inject.Provider<StoreRepository> repoProvider,
      javax.inject.Provider<StoreSession> storeSessionProvider) {
    // Wraps each javax.inject provider so that it fits the Dagger Provider type of the fields.
    return new PrinterStatusViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(storeSessionProvider));
  }

  public static PrinterStatusViewModel_Factory create(Provider<StoreRepository> repoProvider,
      Provider<StoreSession> storeSessionProvider) {
    return new PrinterStatusViewModel_Factory(repoProvider, storeSessionProvider);
  }

  /**
   * Lets a caller that already holds both dependencies construct the view model without a factory.
   */
  public static PrinterStatusViewModel newInstance(StoreRepository repo,
      StoreSession storeSession) {
    return new PrinterStatusViewModel(repo, storeSession);
  }
}
