/*
 * Places a popup at a fixed offset from the anchor's top-left corner. The X and Y axes are
 * computed separately by alignPopupAxis, and only X is told the layout direction.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class OffsetPopupPositioner(
    private val localPosition: IntOffset,
) : PopupPositionProvider {
    /**
     * The offset is added to the anchor origin in window coordinates. For example, an anchor at
     * left 100 with an offset x of 20 requests 120 before alignment against the window width.
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Compute horizontal position according to the layout direction
        val resultX = alignPopupAxis(
            anchorBounds.left + localPosition.x,
            popupContentSize.width,
            windowSize.width,
            layoutDirection == LayoutDirection.Ltr,
        )
        // The vertical position doesn't depend on the layout direction
        val resultY = alignPopupAxis(
            anchorBounds.top + localPosition.y,
            popupContentSize.height,
            windowSize.height,
        )
        // The two aligned axes are combined without any further clamping here.
        return IntOffset(resultX, resultY)
    }
}
