/*
 * Drives an untyped debugger object purely through reflection, so any object whose class has
 * public isEnabled, publishEvent and setSchemaId methods with matching parameter types can be
 * assigned. While debugger is null, every call does nothing and isEnabled is false. Lookup or
 * invocation failures are caught, logged under the Avo tag and swallowed, so callers never see
 * them.
 */
package unnamed

import android.util.Log

/**
 * Forwards Avo events and the schema id to a mobile debugger instance,
 * whose methods are looked up through reflection.
 */
internal object DebuggerBridge {

    var debugger: Any? = null

    private fun hasEnabledDebugger(): Boolean = try {
        // Only a Boolean true result counts; a null debugger compares null == true, which gives
        // false.
        debugger?.javaClass?.getMethod("isEnabled")?.invoke(debugger) == true
    } catch (e: Exception) {
        Log.e("Avo", "Mobile debugger does not have expected interface, consider updating it to the latest version.")
        false
    }

    private fun sendEvent(
        eventId: String,
        eventName: String,
        messages: List<Map<String, String>>,
        eventProperties: List<Map<String, String>>,
        userProperties: List<Map<String, String>>
    ) {
        try {
            // The timestamp parameter is looked up as java.lang.Long, so a method declared with a
            // primitive long is not found and the catch logs instead; the time is taken at the
            // moment of sending.
            debugger?.javaClass?.getMethod(
                "publishEvent",
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
            )?.invoke(
                debugger,
                eventId,
                System.currentTimeMillis(),
                eventName,
                messages,
                eventProperties,
                userProperties,
            )
        } catch (e: Exception) {
            Log.e("Avo", "Mobile debugger does not have expected interface, consider updating it to the latest version.")
        }
    }

    private fun setSchemaId(schemaId: String) {
        try {
            debugger?.javaClass?.getMethod("setSchemaId", String::class.java)?.invoke(debugger, schemaId)
        } catch (e: Exception) {
            Log.e("Avo", "Mobile debugger does not have expected interface, consider updating it to the latest version.")
        }
    }

    val isEnabled: Boolean
        get() = hasEnabledDebugger()

    fun forwardEvent(
        eventId: String,
        eventName: String,
        messages: List<Map<String, String>>,
        eventProperties: List<Map<String, String>>,
        userProperties: List<Map<String, String>>
    ) {
        sendEvent(eventId, eventName, messages, eventProperties, userProperties)
    }

    fun forwardSchemaId(schemaId: String) {
        setSchemaId(schemaId)
    }
}
