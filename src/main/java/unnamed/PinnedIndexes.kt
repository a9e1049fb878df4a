package unnamed

import kotlin.math.min
import kotlin.ranges.IntRange

/**
 * Returns a list of indices which includes all currently pinned items
 * that exist in the list, followed by the beyond-bounds range.
 */
fun IndexedItemProvider.findPinnedIndices(
    pinnedItemList: PinnedItemList,
    beyondBoundsInfo: androidx.compose.foundation.lazy.layout.d
): List<Int> {
    // With nothing pinned and the beyond-bounds check false, an empty list is returned before any
    // list is built.
    if (!beyondBoundsInfo.d() && pinnedItemList.isEmpty()) {
        return emptyList()
    }

    return mutableListOf<Int>().apply {
        // The upper end is capped at itemCount - 1 so the range never passes the last item.
        val beyondBounds = if (beyondBoundsInfo.d()) {
            (beyondBoundsInfo.c())..min(
                beyondBoundsInfo.b(),
                itemCount - 1
            )
        } else {
            IntRange.EMPTY
        }

        pinnedItemList.forEach { pinnedItem ->
            val index = findIndexByKey(
                pinnedItem.key,
                pinnedItem.index
            )

            // Pinned indexes inside the range are skipped because the whole range is added
            // afterwards; indexes outside 0 until itemCount are dropped.
            if (index !in beyondBounds && index in 0 until itemCount) {
                add(index)
            }
        }

        for (index in beyondBounds) {
            add(index)
        }
    }
}
