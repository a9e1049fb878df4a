/*
 * Holds a timestamp as whole seconds plus a nanosecond part, with value-based equality, hashing
 * and string form.
 */
package unnamed

internal class TimestampImpl(
    override val seconds: Long, override val nanoSeconds: Int
) : b5a {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimestampImpl) return false

        if (seconds != other.seconds) return false
        if (nanoSeconds != other.nanoSeconds) return false

        return true
    }

    /**
     * Combines both fields with the usual multiplier of 31, so equal timestamps hash alike and the
     * order of fields matters.
     */
    override fun hashCode(): Int {
        var result = seconds.hashCode()
        result = 31 * result + nanoSeconds.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimestampImpl(seconds=$seconds, nanoSeconds=$nanoSeconds)"
    }
}
