/*
 * Bundles a width, a height and a deferred placement lambda into a MeasuredPlacement.
 */
package unnamed

class PlacementFactory {
    fun createPlaceable(width: Int, height: Int, place: () -> PlacementResult): MeasuredPlacement {
        return  MeasuredPlacement(width, height, place)
    }
}
