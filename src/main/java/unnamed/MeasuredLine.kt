/*
 * Holds one line of measured lazy-grid items and places them along that line. The line's main-axis
 * size is its largest item size plus spacing. position walks the items in order and adds each
 * item's span to a counter that selects its slot offset and cross-axis coordinate.
 */
package unnamed

class MeasuredLine(
    val index: Int,
    val items: Array<MeasuredItem>,
    private val slots: SizePositionPair,
    private val spans: List<GridItemSpan>,
    private val isVertical: Boolean,
    private val mainAxisSpacing: Int
) {
    val maxItemSize: Int = items.fold(0) { max, item -> maxOf(max, item.mainAxisSizeWithSpacings) }
    /**
     * Item sizes 30 and 50 with spacing 8 give 58; the coercion keeps a negative spacing from
     * producing a negative size.
     */
    val totalSize: Int = (maxItemSize + mainAxisSpacing).coerceAtLeast(0)

    val isEmpty: Boolean get() = items.isEmpty()

    fun position(
        offset: Int,
        layoutWidth: Int,
        layoutHeight: Int
    ): Array<MeasuredItem> {
        var usedSpan = 0
        items.forEachIndexed { itemIndex, item ->
            val span = spans[itemIndex].currentLineSpan
            item.position(
                offset,
                slots.position[usedSpan],
                layoutWidth,
                layoutHeight,
                if (isVertical) index else usedSpan,
                if (isVertical) usedSpan else index
            )
            usedSpan += span
        }
        return items
    }
}
