package unnamed

import androidx.compose.foundation.lazy.layout.f

/**
 * As a fun interface, it can be implemented by a lambda taking the line index.
 */
internal fun interface LineItemsProvider {
    /**
     * Returns the items of the line at [lineIndex].
     * @param lineIndex index of the line for which items should be provided
     */
    fun itemsForLine(lineIndex: Int): List<f.b>
}
