package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Long`.
 * @property step the number by which the value is incremented on each step.
 */
internal class LongRangeIterator(first: Long, last: Long, private val step: Long) : LongIterator() {
    private val finalElement: Long = last
    /**
     * An empty range is known up front, so hasNext is false at once.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Long = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // Only an exact match with last ends iteration, so last must be reachable from first in
        // whole steps.
        if (value == finalElement) {
            // A call after the last element throws instead of repeating it.
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
