/*
 * Declares the single hook through which ManagerMessagingService gets its fields injected.
 */
package is.spatula.manager.core.push;

public interface ManagerMessagingService_GeneratedInjector {
  void injectManagerMessagingService(ManagerMessagingService managerMessagingService);
}
