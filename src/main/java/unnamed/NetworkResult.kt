package unnamed

/**
 * The outcome of a webservice call: the parsed data, or an error (the cause is printed where it
 * happens).
 */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()

    object Error : NetworkResult<Nothing>()
}
