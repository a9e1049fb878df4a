/*
 * Pairs a Compose SemanticsNode with an adjusted android Rect bounds.
 */
package unnamed

import android.graphics.Rect
import androidx.compose.ui.semantics.SemanticsNode

internal class NodeBounds(val semanticsNode: SemanticsNode, val adjustedBounds: Rect)
