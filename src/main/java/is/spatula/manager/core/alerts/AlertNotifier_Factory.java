/*
 * Produces AlertNotifier instances from a Context supplied by the graph; get resolves the context
 * and delegates to newInstance, which calls the constructor directly.
 */
package is.spatula.manager.core.alerts;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AlertNotifier_Factory implements Factory<AlertNotifier> {
  private final Provider<Context> contextProvider;

  public AlertNotifier_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlertNotifier get() {
    return newInstance(contextProvider.get());
  }

  public static AlertNotifier_Factory create(Provider<Context> contextProvider) {
    return new AlertNotifier_Factory(contextProvider);
  }

  public static AlertNotifier_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new AlertNotifier_Factory(Providers.asDaggerProvider(contextProvider));
  }

  /**
   * Callable without any provider, for example to build an AlertNotifier by hand from a Context
   * the caller already holds.
   */
  public static AlertNotifier newInstance(Context context) {
    return new AlertNotifier(context);
  }
}
