package unnamed

/**
 * A composition local value that ignores the map and always returns its fixed value.
 */
data class StaticValueHolder<T>(val value: T) : CompositionLocalValue<T> {
    override fun evaluate(
        map: CompositionLocalMap,
    ): T = value
}
