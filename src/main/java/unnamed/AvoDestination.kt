package unnamed

import analytics.avo.AvoEnv

/**
 * Where tracked events are sent: an analytics service that identifies the user, records events and
 * holds user properties.
 */
interface AvoDestination {
    fun identify(userId: String)
    fun logEvent(eventName: String, eventProperties: Map<String, Any?>)
    fun setUserProperties(userId: String, userProperties: Map<String, Any?>)

    /**
     * Called once by the Avo client for its environment with the destination's key; the services'
     * SDKs are started by the app itself, so a destination has nothing more to set up.
     */
    fun initialize(env: AvoEnv, apiKey: String?) {}

    /** Called when initialize failed with an AvoException; the destination stays in use. */
    fun handleInitFailure(env: AvoEnv) {}
}
