/*
 * Produces AlertStore instances for injection: get pulls a Context from its provider and passes it
 * to newInstance, which runs the constructor.
 */
package is.spatula.manager.core.alerts;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AlertStore_Factory implements Factory<AlertStore> {
  private final Provider<Context> contextProvider;

  public AlertStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlertStore get() {
    // This class holds no built store, so each call yields a new AlertStore around whatever
    // Context the provider returns.
    return newInstance(contextProvider.get());
  }

  public static AlertStore_Factory create(Provider<Context> contextProvider) {
    return new AlertStore_Factory(contextProvider);
  }

  public static AlertStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new AlertStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static AlertStore newInstance(Context context) {
    return new AlertStore(context);
  }
}
