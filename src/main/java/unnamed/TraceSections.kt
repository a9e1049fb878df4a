/*
 * Wraps android.os.Trace sections; begin always returns null, and end ignores its token.
 */
package unnamed

import android.os.Trace

object TraceSections {
    fun beginTraceSection(name: String): Any? {
        Trace.beginSection(name)

        return null
    }

    fun endTraceSection(token: Any?) {
        Trace.endSection()
    }
}
