/*
 * Receives TV event callbacks; the five notification hooks default to no-ops, leaving only
 * handleEvent to implement.
 */
package unnamed

interface TvEventListener {
    fun onEventStarted(event: TvEvent) {}
    fun onEventFinished(event: TvEvent) {}
    fun onEventOpened(event: TvEvent) {}
    fun onEventVisible(event: TvEvent) {}
    fun onEventBackground(event: TvEvent) {}
    fun handleEvent(event: TvEvent): Boolean
}
