package unnamed

import java.util.NoSuchElementException

/**
 * Ends at the first null. With initial 1 and next = if (it < 3) it + 1 else null, it yields 1, 2,
 * 3.
 */
internal class GeneratorSequence<T : Any>(
    private val getInitialValue: () -> T?,
    private val getNextValue: (T) -> T?
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var next: T? = null

        // -2: nothing computed yet, -1: next value pending, 0: no more values, 1: next value ready
        private var state: Int = -2

        // Seeds from getInitialValue on the first call, otherwise derives from the previous value.
        private fun calcNext() {
            next =
                if (state == -2) getInitialValue()
                else getNextValue(next!!)
            if (next == null) state = 0
            else state = 1
        }

        override fun next(): T {
            if (state < 0) {
                calcNext()
            }
            if (state == 0) throw NoSuchElementException()
            val result = next as T
            // Mark state as negative to force calculation of the next value
            state = -1
            return result
        }

        // Repeated calls compute at most once until next consumes the value.
        override fun hasNext(): Boolean {
            if (state < 0) {
                calcNext()
            }
            return state == 1
        }
    }
}
