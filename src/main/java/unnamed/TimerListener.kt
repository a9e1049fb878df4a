package unnamed

/**
 * Told the minutes of a timer link in a step text (core/misc ExtensionFunctions highlightTimers,
 * applyTimerLink). Written from those callers: the interface was missing.
 */
interface TimerListener {
    fun onTimer(minutes: Int)
}
