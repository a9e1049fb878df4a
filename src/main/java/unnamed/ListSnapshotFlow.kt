package unnamed

/**
 * Interface which returns list of items of type [T]
 */
interface ListSnapshotFlow<T : Any> : in3<T> {
    /**
     * Returns the items directly, without suspending as collect does.
     */
    fun getItems(): List<T>

    override suspend fun collect(collector: ValueCollector<T>)
}
