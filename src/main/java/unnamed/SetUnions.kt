package unnamed

/**
 * Returns the union of every element's g(), empty for empty input, but null if any g() is null.
 */
fun Iterable<a56>.flatten(): MutableSet<ui6>? = this
    .fold(HashSet<ui6>()) { acc, current ->
        acc.apply {
            this.addAll(
                (current.g() as Iterable<ui6>?)
                    ?: return null // one unknown element makes the whole union unknown
            )
        }
    }
