package unnamed

/** Comparison of values that may be null (null sorts first), as the shopping list comparators name it. */
object NullableComparisons {
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = compareValues(a, b)
}
