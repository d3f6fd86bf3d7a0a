/*
 * Dagger factory for the session's SharedPreferences: each get() takes the Context from its
 * provider and passes it to NetworkModule.provideSharedPreferences. The create overloads accept
 * Dagger's or javax.inject's Provider, wrapping the latter.
 */
package is.spatula.manager.core.network;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Supplies the session's SharedPreferences through NetworkModule.provideSharedPreferences.
 */
public final class NetworkModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached here; one instance per component comes from the @Singleton scope on the
    // module method.
    return provideSharedPreferences(contextProvider.get());
  }

  public static NetworkModule_ProvideSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideSharedPreferencesFactory(contextProvider);
  }

  public static NetworkModule_ProvideSharedPreferencesFactory create(
      javax.inject.Provider<Context> contextProvider) {
    return new NetworkModule_ProvideSharedPreferencesFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    // checkNotNullFromProvides throws rather than letting a null from the module reach injected
    // code.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSharedPreferences(context));
  }
}
