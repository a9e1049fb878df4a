/*
 * Settable value with a compare call taking an expected and new value.
 */
package unnamed

interface CompareAndSetState<T> : mj9<T>, qb6<T> {
    override var value: T
    fun compare(expect: T, update: T): Boolean
}
