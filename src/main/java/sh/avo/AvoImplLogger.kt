/*
 * Function object that writes each message to Logcat at debug level.
 */
package sh.avo

import android.util.Log

internal object AvoImplLogger : (String) -> Unit {
    override fun invoke(message: String) {
        Log.d("AvoLogger", message)
    }
}
