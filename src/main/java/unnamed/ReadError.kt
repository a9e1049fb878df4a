package unnamed

/**
 * Signals that reading an entry failed with [readException].
 */
class ReadError<out T>(val readException: Throwable, version: Int) : jj9<T>(version)
