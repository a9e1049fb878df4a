/*
 * Implementers expose the Route they stand for through getRoute.
 */
package unnamed

public interface RouteProvider {
    public fun getRoute(): Route
}
