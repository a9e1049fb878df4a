/*
 * Writes log entries to Android's Log under a fixed tag. log turns the level into a priority,
 * merges the category into the message, and builds the text from the message, any format arguments
 * and any throwable's stack trace. It then hands the text to println, splitting text of 4000
 * characters or more into pieces first.
 */
package unnamed

import android.util.Log
import io.realm.kotlin.log.LogLevel
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale

internal class AndroidLogger(private val tag: String) : Logger {

    override fun log(
        category: Category,
        level: LogLevel,
        throwable: Throwable?,
        message: String?,
        vararg args: Any?,
    ) {
        val priority = level.b()
        val mergedMessage = CategoryRegistry.messageFor(category, message)
        val logMessage = buildMessage(throwable, mergedMessage, args = args)
        if (logMessage.length < 4000) {
            println(priority, logMessage)
        } else { // Split by line, then ensure each line can fit into Log's maximum length.
            val length = logMessage.length
            var i = 0
            while (i < length) {
                // Each pass handles one line, and a last line without a newline ends at the
                // string's end. Chunks of at most 4000 characters are printed until that end is
                // reached, then i++ skips the newline. Example: a 9000-character line prints 4000,
                // 4000 and 1000 characters. An empty line still prints once, as an empty string.
                var newLine = logMessage.indexOf('\n', i)
                newLine = if (newLine != -1) newLine else length
                do {
                    val end = minOf(newLine, i + 4000)
                    val line = logMessage.substring(i, end)
                    println(priority, line)
                    i = end
                } while (i < newLine)
                i++
            }
        }
    }

    /**
     * Locale.US keeps number and decimal formatting the same whatever the device locale is.
     */
    private inline fun String.format(vararg args: Any?): String {
        return java.lang.String.format(Locale.US, this, *args)
    }

    private fun stackTraceToString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    private fun buildMessage(
        throwable: Throwable?,
        message: String?,
        vararg args: Any?,
    ): String {

        // A null or empty message returns early with only the stack trace, or an empty string when
        // there is no throwable. Formatting runs only when arguments exist, so a message with
        // literal % signs and no arguments is logged as is.
        val msg: String = when {
            message.isNullOrEmpty() -> if (throwable == null) {
                return ""
            } else {
                return stackTraceToString(throwable)
            }
            args.isEmpty() -> message
            else -> message.format(args = args)
        }
        return if (throwable != null) {
            msg + "\n" + stackTraceToString(throwable)
        } else {
            msg
        }
    }

    private fun println(priority: Int, logMessage: String) {
        // Priorities at or below TRACE's value go to Log.v. DEBUG and WTF get their own calls, and
        // any other priority is passed straight to Log.println.
        if (priority <= LogLevel.TRACE.b()) {
            Log.v(tag, logMessage)
        } else if (priority == LogLevel.DEBUG.b()) {
            Log.d(tag, logMessage)
        } else if (priority == LogLevel.WTF.b()) {
            Log.wtf(tag, logMessage)
        } else {
            Log.println(priority, tag, logMessage)
        }
    }
}
