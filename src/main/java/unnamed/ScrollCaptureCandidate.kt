/*
 * Pairs a semantics node with its depth, window viewport bounds and layout coordinates.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsNode

data class ScrollCaptureCandidate(
  val node: SemanticsNode,
  val depth: Int,
  val viewportBoundsInWindow: gp4,
  val coordinates: LayoutCoordinates,
)
