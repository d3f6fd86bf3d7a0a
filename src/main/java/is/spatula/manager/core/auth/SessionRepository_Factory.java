/*
 * Builds SessionRepository objects around a SharedPreferences instance supplied by the graph; get
 * resolves the preferences and passes them to newInstance.
 */
package is.spatula.manager.core.auth;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SessionRepository_Factory implements Factory<SessionRepository> {
  private final Provider<SharedPreferences> prefsProvider;

  public SessionRepository_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SessionRepository get() {
    // Each call builds a new repository; repositories from separate calls share preferences only
    // if the provider returns the same SharedPreferences object.
    return newInstance(prefsProvider.get());
  }

  public static SessionRepository_Factory create(
      Provider<SharedPreferences> prefsProvider) {
    return new SessionRepository_Factory(prefsProvider);
  }

  public static SessionRepository_Factory create(
      javax.inject.Provider<SharedPreferences> prefsProvider) {
    return new SessionRepository_Factory(Providers.asDaggerProvider(prefsProvider));
  }

  public static SessionRepository newInstance(SharedPreferences prefs) {
    return new SessionRepository(prefs);
  }
}
