/*
 * Forwards diff updates to a change callback, shifting positions from loaded-item coordinates into
 * a list padded with leading and trailing placeholders. dispatchUpdates wraps the callback in
 * PlaceholderAwareCallback, feeds it the diff, then reconciles placeholder counts with the new
 * list. The wrapper's running counts of leading placeholders, loaded items and trailing
 * placeholders carry each event's effect into the next. Inserts and removals at either edge become
 * placeholder-to-item or item-to-placeholder changes where the placeholder counts allow.
 */
package unnamed

import androidx.paging.DiffingChangePayload
import kotlin.math.min

internal object ListDiffDispatcher {
    fun <T : Any> dispatchUpdates(
        oldList: PaddedList<T>,
        newList: PaddedList<T>,
        callback: ListChangeCallback,
        diffResult: PaddedDiffResult,
    ) {
        // The diff goes first because the placeholder pass starts from the counts the diff events
        // leave behind.
        PlaceholderAwareCallback(oldList, newList, callback).also { placeholderCallBack ->
            diffResult.diff.dispatchUpdatesTo(placeholderCallBack)
            placeholderCallBack.dispatchPlaceholderChanges()
        }
    }

    internal class PlaceholderAwareCallback<T : Any>(
        private val oldList: PaddedList<T>,
        private val newList: PaddedList<T>,
        private val callback: ListChangeCallback,
    ) : ListChangeCallback {

        /**
         * These three counts track the padded layout as the callback sees it, starting from the
         * old list, so each event's offsets include earlier events.
         */
        private var placeholdersBefore: Int = oldList.placeholdersBefore
        private var placeholdersAfter: Int = oldList.placeholdersAfter
        private var currentSize: Int = oldList.itemCount

        // 1 = unused, 2 = used for removals, 3 = used for insertions
        private var prependState: Int = 1
        /**
         * Once a side has converted in one direction, conversions the other way are refused and
         * such events fall back to a plain shifted insert or remove.
         */
        private var appendState: Int = 1

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            // Diff positions count loaded items only, so adding the current leading-placeholder
            // count maps them into the padded list.
            callback.onChanged(position + placeholdersBefore, count, payload)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            callback.onMoved(
                fromPosition + placeholdersBefore,
                toPosition + placeholdersBefore,
            )
        }

        override fun onInserted(position: Int, count: Int) {
            // Append is tried first, so with no loaded items an insert at 0 fills trailing
            // placeholders, not leading ones.
            if (!tryInsertAppend(position, count) && !tryInsertPrepend(position, count)) {
                callback.onInserted(position + placeholdersBefore, count)
            }
            // The size changes after dispatch because the edge checks compare against the size
            // before this event.
            currentSize += count
        }

        override fun onRemoved(position: Int, count: Int) {
            if (!tryRemoveAppend(position, count) && !tryRemovePrepend(position, count)) {
                callback.onRemoved(position + placeholdersBefore, count)
            }
            currentSize -= count
        }

        private fun tryInsertAppend(position: Int, count: Int): Boolean {
            if (position < currentSize) {
                return false
            }
            if (appendState == 2) {
                return false
            }
            // Example: 2 before, 5 items, 3 after, 4 inserted at 5: positions 7..9 change to
            // items, placeholdersAfter becomes 0, and 1 item is inserted at 10.
            val convertPlaceholders = min(count, placeholdersAfter)
            if (convertPlaceholders > 0) {
                appendState = 3
                callback.onChanged(
                    placeholdersBefore + position,
                    convertPlaceholders,
                    DiffingChangePayload.PLACEHOLDER_TO_ITEM,
                )
                placeholdersAfter -= convertPlaceholders
            }
            count.minus(convertPlaceholders).let {
                if (it > 0) {
                    callback.onInserted(placeholdersBefore + position + convertPlaceholders, it)
                }
            }
            return true
        }

        private fun tryInsertPrepend(position: Int, count: Int): Boolean {
            if (position > 0) {
                return false
            }
            if (prependState == 2) {
                return false
            }
            // Placeholders nearest the items convert: with 4 before and 3 inserted at 0, positions
            // 1..3 change; with 6 inserted, positions 0..3 change and 2 are inserted at 0.
            val convertPlaceholders = min(count, placeholdersBefore)
            if (convertPlaceholders > 0) {
                prependState = 3
                callback.onChanged(
                    0 - convertPlaceholders + placeholdersBefore,
                    convertPlaceholders,
                    DiffingChangePayload.PLACEHOLDER_TO_ITEM,
                )
                placeholdersBefore -= convertPlaceholders
            }
            count.minus(convertPlaceholders).let { remainingInserted ->
                if (remainingInserted > 0) {
                    callback.onInserted(placeholdersBefore, remainingInserted)
                }
            }
            return true
        }

        private fun tryRemoveAppend(position: Int, count: Int): Boolean {
            // Only removals that reach the end of the loaded items qualify.
            if (position + count < currentSize) {
                return false
            }
            if (appendState == 3) {
                return false
            }
            // Items turn into placeholders only up to the growth the new list needs at the end;
            // e.g. 10 items, 0 after, new list 3 after, remove 4 at 6: change 6..8, then remove 1
            // at 9.
            val convertingFromItemsToPlaceholder =
                min(newList.placeholdersAfter - placeholdersAfter, count).coerceAtLeast(0)
            count.minus(convertingFromItemsToPlaceholder).let { removeCount ->
                if (convertingFromItemsToPlaceholder > 0) {
                    appendState = 2
                    callback.onChanged(
                        placeholdersBefore + position,
                        convertingFromItemsToPlaceholder,
                        DiffingChangePayload.ITEM_TO_PLACEHOLDER,
                    )
                    placeholdersAfter += convertingFromItemsToPlaceholder
                }
                if (removeCount > 0) {
                    callback.onRemoved(
                        placeholdersBefore + position + convertingFromItemsToPlaceholder,
                        removeCount,
                    )
                }
            }
            return true
        }

        private fun tryRemovePrepend(position: Int, count: Int): Boolean {
            if (position > 0) {
                return false
            }
            if (prependState == 3) {
                return false
            }
            val convertingFromItemsToPlaceholder =
                min(newList.placeholdersBefore - placeholdersBefore, count).coerceAtLeast(0)
            // Removing first leaves the converted items next to the existing leading placeholders;
            // e.g. 1 before, new list 3, remove 5 at 0: remove 3 at 1, then change 2 at 1.
            count.minus(convertingFromItemsToPlaceholder).let { removeCount ->
                if (removeCount > 0) {
                    callback.onRemoved(placeholdersBefore, removeCount)
                }
                if (convertingFromItemsToPlaceholder > 0) {
                    prependState = 2
                    callback.onChanged(
                        placeholdersBefore,
                        convertingFromItemsToPlaceholder,
                        DiffingChangePayload.ITEM_TO_PLACEHOLDER,
                    )
                    placeholdersBefore += convertingFromItemsToPlaceholder
                }
            }
            return true
        }

        private fun updatePrependPlaceholders() {
            // Leading placeholders present in both old and current layout; any insert or removal
            // at 0 shifts them. Example: 5 left, new list 2: remove 3 at 0, then mark 2 as moved.
            val previousPlaceholders = min(oldList.placeholdersBefore, placeholdersBefore)
            val newPlaceholders = newList.placeholdersBefore - placeholdersBefore
            if (newPlaceholders > 0) {
                if (previousPlaceholders > 0) {
                    callback.onChanged(0, previousPlaceholders, DiffingChangePayload.PLACEHOLDER_POSITION_CHANGE)
                }
                callback.onInserted(0, newPlaceholders)
            } else if (newPlaceholders < 0) {
                callback.onRemoved(0, -newPlaceholders)
                val updatedAvailable = previousPlaceholders + newPlaceholders
                if (updatedAvailable > 0) {
                    callback.onChanged(0, updatedAvailable, DiffingChangePayload.PLACEHOLDER_POSITION_CHANGE)
                }
            }
            placeholdersBefore = newList.placeholdersBefore
        }

        private fun updateAppendPlaceholders() {
            var previousPlaceholders = min(oldList.placeholdersAfter, placeholdersAfter)
            val newPlaceholders = newList.placeholdersAfter - placeholdersAfter
            // listEnd is the current total size, so new trailing placeholders are appended and
            // surplus ones are cut from the very end.
            val listEnd = placeholdersBefore + currentSize + placeholdersAfter
            val keptPlaceholderStart = listEnd - previousPlaceholders
            // kept placeholders only need an update when their position differs from the old list
            val keptPlaceholdersMoved = keptPlaceholderStart != oldList.size - previousPlaceholders
            if (newPlaceholders > 0) {
                callback.onInserted(listEnd, newPlaceholders)
            } else if (newPlaceholders < 0) {
                callback.onRemoved(listEnd + newPlaceholders, -newPlaceholders)
                // Removal takes the tail, so the kept block shrinks while its start stays at
                // keptPlaceholderStart.
                previousPlaceholders += newPlaceholders
            }
            if (previousPlaceholders > 0 && keptPlaceholdersMoved) {
                callback.onChanged(
                    keptPlaceholderStart,
                    previousPlaceholders,
                    DiffingChangePayload.PLACEHOLDER_POSITION_CHANGE,
                )
            }
            placeholdersAfter = newList.placeholdersAfter
        }

        fun dispatchPlaceholderChanges() {
            // The trailing pass computes listEnd from placeholdersBefore, which must already hold
            // the new list's value.
            updatePrependPlaceholders()
            updateAppendPlaceholders()
        }
    }
}
