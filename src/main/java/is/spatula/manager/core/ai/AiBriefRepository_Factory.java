/*
 * Builds AiBriefRepository objects for the dependency graph, passing in an AiBriefApi taken from
 * the injected provider.
 */
package is.spatula.manager.core.ai;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AiBriefRepository_Factory implements Factory<AiBriefRepository> {
  private final Provider<AiBriefApi> apiProvider;

  public AiBriefRepository_Factory(Provider<AiBriefApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AiBriefRepository get() {
    // Asks the provider for an AiBriefApi on every call and builds a fresh repository from it;
    // this factory keeps no repository of its own.
    return newInstance(apiProvider.get());
  }

  public static AiBriefRepository_Factory create(Provider<AiBriefApi> apiProvider) {
    return new AiBriefRepository_Factory(apiProvider);
  }

  public static AiBriefRepository_Factory create(
      javax.inject.Provider<AiBriefApi> apiProvider) {
    return new AiBriefRepository_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static AiBriefRepository newInstance(AiBriefApi api) {
    return new AiBriefRepository(api);
  }
}
