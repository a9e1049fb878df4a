/*
 * Finds an offset's line, letting offsets on line boundaries resolve to the previous line when
 * upstream is true.
 */
package unnamed

import android.text.Layout

fun Layout.getLineIndexForOffset(offset: Int, upstream: Boolean): Int {
    if (offset <= 0) return 0
    if (offset >= text.length) return lineCount - 1

    val line = getLineForOffset(offset)
    val lineStart = getLineStart(line)
    val lineEnd = getLineEnd(line)

    return when {
        lineStart == offset -> if (upstream) line - 1 else line
        lineEnd == offset -> if (upstream) line else line + 1
        else -> line
    }
}
