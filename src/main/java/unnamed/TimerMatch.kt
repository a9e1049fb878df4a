package unnamed

/**
 * The first time found in a step text (String.parseTimerMatch): its minutes, and the range and text
 * of the whole match.
 */
data class TimerMatch(val minutes: Int, val range: IntRange, val value: String)
