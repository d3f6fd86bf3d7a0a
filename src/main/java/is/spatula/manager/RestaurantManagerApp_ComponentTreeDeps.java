/*
 * Final class that declares no fields, methods or nested types.
 */
package is.spatula.manager;

public final class RestaurantManagerApp_ComponentTreeDeps {
}
