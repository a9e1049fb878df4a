/*
 * Immutable value holding four integer edge insets: left, top, right, bottom.
 */
package unnamed

data class InsetsValues(val left: Int, val top: Int, val right: Int, val bottom: Int)
