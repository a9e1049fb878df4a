/*
 * Places something before or after an Anchor, or absolutely without one.
 */
package unnamed

sealed class RelativePosition {
    class RelativeBefore(val relativeTo: Anchor) : RelativePosition()
    class RelativeAfter(val relativeTo: Anchor) : RelativePosition()
    object Absolute : RelativePosition()
}
