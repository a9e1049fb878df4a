/*
 * Suspending contract to initialize, decide on updates, and transform data.
 */
package unnamed

interface SuspendDataSource<T> {
    suspend fun initialize()

    suspend fun transform(currentData: T): T

    suspend fun shouldUpdate(currentData: T): Boolean
}
