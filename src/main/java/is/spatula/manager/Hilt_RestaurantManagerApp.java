/*
 * Builds the singleton Dagger component for RestaurantManagerApp and injects the application into
 * it. The supplier creates the component with an ApplicationContextModule over this application.
 * onCreate injects before calling super, so fields are set before any code a subclass runs after
 * super.onCreate.
 */
package is.spatula.manager;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Superclass of RestaurantManagerApp, in place of the one Hilt's Gradle plugin would write. It builds
 * the singleton component and injects the application before its onCreate runs.
 */
public abstract class Hilt_RestaurantManagerApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * ApplicationComponentManager runs this supplier when the component is first requested and keeps
   * the result.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerRestaurantManagerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_RestaurantManagerApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag means a second call does not inject again.
    if (!injected) {
      injected = true;
      ((RestaurantManagerApp_GeneratedInjector) generatedComponent()).injectRestaurantManagerApp(UnsafeCasts.<RestaurantManagerApp>unsafeCast(this));
    }
  }
}
