/*
 * Result of a network call: either a success carrying a value, or an error with an optional code
 * and message.
 */
package com.zalravia.core.data.model.network

sealed class Response<out T> {
    data class Success<out T>(val result: T) : Response<T>()
    data class Error(val code: Int? = null, val message: String? = null) : Response<Nothing>()
}
