/*
 * Pairs a measured width and height with a deferred callback that produces a Placeable.
 */
package unnamed

internal class MeasuredPlacement(val width: Int, val height: Int, val place: () -> Placeable)
