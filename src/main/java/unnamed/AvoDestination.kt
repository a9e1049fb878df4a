package unnamed

/**
 * Where tracked events are sent: an analytics service that identifies the user, records events and
 * holds user properties.
 */
interface AvoDestination {
    fun identify(userId: String)
    fun track(eventName: String, eventProperties: Map<String, Any>)
    fun setUserProperties(userId: String, userProperties: Map<String, Any>)
}
