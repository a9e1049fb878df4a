/*
 * Sends error and warning messages to the Android log under one fixed tag; a warning may leave out
 * the throwable.
 */
package unnamed

import android.util.Log

internal class Logger {
    companion object {
        fun logError(
            message: String,
            throwable: Throwable?,
        ) {
            Log.e("PreviewLogger", message, throwable)
        }

        fun logWarning(
            message: String,
            throwable: Throwable? = null,
        ) {
            Log.w("PreviewLogger", message, throwable)
        }
    }
}
