/*
 * A SuspendSource whose suspending load returns a value of type T.
 */
package unnamed

interface SuspendLoader<T>: SuspendSource {
    suspend fun load(): T
}
