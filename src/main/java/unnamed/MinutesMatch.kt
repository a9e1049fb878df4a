package unnamed

/**
 * A minutes phrase found in a text by parseMinutes: the minutes read from it (the lower bound of a
 * range), where the whole phrase stands and its text.
 */
data class MinutesMatch(val minutes: Int, val range: IntRange, val value: String)
