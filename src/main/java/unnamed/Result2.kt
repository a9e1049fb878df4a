/*
 * A two-case result: Success carries data that may itself be null, while Error carries no details.
 */
package unnamed

sealed class Result2<out T : Any?> {
    data object Error : Result2<Nothing>()
    data class Success<out T>(val data: T) : Result2<T>()
}
