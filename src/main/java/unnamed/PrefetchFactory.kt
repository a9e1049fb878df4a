/*
 * Builds a nested prefetch registry, prefetching two nested items by default.
 */
package unnamed

object PrefetchFactory {

    @JvmStatic
    fun create(
        nestedPrefetchItemCount: Int = 2
    ): PrefetchRegistry = NestedPrefetchRegistry(nestedPrefetchItemCount)
}
