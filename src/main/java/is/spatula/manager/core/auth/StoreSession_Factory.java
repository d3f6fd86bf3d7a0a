/*
 * Supplies StoreSession objects, which take no dependencies; create returns one shared factory.
 */
package is.spatula.manager.core.auth;

import dagger.internal.Factory;

public final class StoreSession_Factory implements Factory<StoreSession> {
  @Override
  public StoreSession get() {
    return newInstance();
  }

  public static StoreSession_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StoreSession newInstance() {
    return new StoreSession();
  }

  /**
   * The holder class defers building the shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    static final StoreSession_Factory INSTANCE = new StoreSession_Factory();
  }
}
