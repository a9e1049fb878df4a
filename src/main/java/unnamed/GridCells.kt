/*
 * Describes how a lazy grid splits its available size into columns; FixedGridCells rejects counts
 * below one and passes the size, count and spacing to LazyGridDslKt.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridDslKt

public sealed interface GridCells {
    public fun Density.computeColumns(availableSize: Int, spacing: Int): List<Int>

    public class FixedGridCells(public val count: Int) : GridCells {
        init {
            require(count > 0) { "Provided count should be larger than zero" }
        }

        override fun Density.computeColumns(availableSize: Int, spacing: Int): List<Int> {
            return LazyGridDslKt.b(availableSize, count, spacing)
        }

        override fun equals(other: Any?): Boolean =
            other is FixedGridCells && count == other.count

        // Equal counts give equal hashes, which matches equals.
        override fun hashCode(): Int = -count
    }
}
