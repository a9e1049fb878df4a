/*
 * An iterator whose hasNext suspends and so needs a coroutine, while next is an ordinary call.
 */
package unnamed

interface SuspendingIterator<out E> {
    suspend fun hasNext(): Boolean

    operator fun next(): E
}
