/*
 * Finds line bounds around an offset: start is just after the preceding newline or 0, end is the
 * next newline or length.
 */
package unnamed

fun CharSequence.findLineEnd(offset: Int): Int {
    for (i in offset until length) {
        if (this[i] == '\n') return i
    }
    return length
}

fun CharSequence.findLineStart(offset: Int): Int {
    for (i in offset downTo 1) {
        if (this[i - 1] == '\n') return i
    }
    return 0
}

fun CharSequence.lineRange(offset: Int): Long =
        RangeUtils.pack(findLineStart(offset), findLineEnd(offset))
