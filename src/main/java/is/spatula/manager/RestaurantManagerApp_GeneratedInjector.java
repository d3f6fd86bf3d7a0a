/*
 * Lets a component inject a RestaurantManagerApp's fields through one call.
 */
package is.spatula.manager;

public interface RestaurantManagerApp_GeneratedInjector {
  void injectRestaurantManagerApp(RestaurantManagerApp restaurantManagerApp);
}
