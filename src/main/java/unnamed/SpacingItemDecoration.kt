package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pixel spacing around the items of a list or grid, under the argument names its callers give it:
 * each side on its own (left/top/right/bottom, also as
 * start/top/end/bottomSpacing), or the gap between neighbours (horizontalSpacing/verticalSpacing,
 * also horizontalSpace(Distance)/verticalSpace(Distance)/vertical), half of which goes on each side
 * of an item so two neighbours are one gap apart. smallHorizontalSpace is added on the outer side of
 * a grid's first and last column. SpaceItemDecoration and ItemSpacingDecoration are the same
 * decoration under the names other screens import.
 */
class SpacingItemDecoration(
    horizontalSpacing: Int = 0,
    verticalSpacing: Int = 0,
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
    startSpacing: Int = 0,
    endSpacing: Int = 0,
    topSpacing: Int = 0,
    bottomSpacing: Int = 0,
    horizontalSpace: Int = 0,
    verticalSpace: Int = 0,
    horizontalSpaceDistance: Int = 0,
    verticalSpaceDistance: Int = 0,
    vertical: Int = 0,
    private val smallHorizontalSpace: Int = 0,
) : RecyclerView.ItemDecoration() {

    private val horizontalGap = horizontalSpacing + horizontalSpace + horizontalSpaceDistance
    private val verticalGap = verticalSpacing + verticalSpace + verticalSpaceDistance + vertical
    private val leftEdge = left + startSpacing
    private val rightEdge = right + endSpacing
    private val topEdge = top + topSpacing
    private val bottomEdge = bottom + bottomSpacing

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = leftEdge + horizontalGap / 2
        outRect.right = rightEdge + horizontalGap / 2
        outRect.top = topEdge + verticalGap / 2
        outRect.bottom = bottomEdge + verticalGap / 2
        val grid = parent.layoutManager as? GridLayoutManager ?: return
        if (smallHorizontalSpace == 0) return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (params.spanIndex == 0) outRect.left += smallHorizontalSpace
        if (params.spanIndex + params.spanSize == grid.spanCount) outRect.right += smallHorizontalSpace
    }
}

typealias SpaceItemDecoration = SpacingItemDecoration

typealias ItemSpacingDecoration = SpacingItemDecoration
