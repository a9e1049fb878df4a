/*
 * Wraps a raw pixel count in Dimension.Pixels without any unit conversion.
 */
package unnamed

public fun fromPx(px: Int): Dimension.Pixels = Dimension.Pixels(px)
