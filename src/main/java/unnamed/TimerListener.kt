package unnamed

/**
 * Told the minutes of a timer link in a step text (core/misc ExtensionFunctions highlightTimers,
 * applyTimerLink).
 */
interface TimerListener {
    fun onTimer(minutes: Int)
}
