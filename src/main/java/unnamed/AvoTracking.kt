package unnamed

import analytics.avo.Avo
import app.avo.androidanalyticsdebugger.DebuggerManager

/**
 * Holds the app's Avo client: built by init() from the user's settings, null until then (events
 * tracked before are dropped).
 */
interface AvoTracking {
    fun getAvo(): Avo?
    fun getDebuggerManager(): DebuggerManager
    fun init()
    fun setAvo(avo: Avo)
}
