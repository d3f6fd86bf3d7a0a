/*
 * Injects ManagerMessagingService from its Hilt service component when the service is created.
 * onCreate injects before calling FirebaseMessagingService's onCreate, so fields are set before
 * any code a subclass runs after super.onCreate. The component manager is built lazily with
 * double-checked locking, and a flag limits injection to once per instance.
 */
package is.spatula.manager.core.push;

import androidx.annotation.CallSuper;
import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Superclass of ManagerMessagingService, in place of the one Hilt's Gradle plugin would write. It
 * injects the service before its onCreate runs.
 */
public abstract class Hilt_ManagerMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation below publishes a fully built manager to other
   * threads.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ManagerMessagingService_GeneratedInjector) generatedComponent()).injectManagerMessagingService(UnsafeCasts.<ManagerMessagingService>unsafeCast(this));
    }
  }
}
