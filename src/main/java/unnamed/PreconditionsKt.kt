/*
 * Throw the matching exception, typed Nothing so callers can use them in expressions.
 */
package unnamed

internal fun failWithArgument(message: String): Nothing {
    throw IllegalArgumentException(message)
}

internal fun failWithState(message: String): Nothing {
    throw IllegalStateException(message)
}
