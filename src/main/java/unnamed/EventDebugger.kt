package unnamed


/**
 * The Avo debugger the generated tracking code reports to: the debugger registered at start and
 * the tracking plan's schema id. The debugger stand-in (stubs/avo) shows nothing and is never
 * switched on, so isEnabled answers false and publishEvent only hands the event to a registered
 * debugger.
 */
object EventDebugger {

    private var debugger: Any? = null
    private var schemaId: String? = null

    fun setDebugger(debugger: Any) {
        this.debugger = debugger
    }

    fun setSchemaId(schemaId: String) {
        this.schemaId = schemaId
    }

    fun currentDebugger(): Any? = debugger

    fun isEnabled(): Boolean = false

    /** The event as the debugger lists it: its id, name, validation errors, properties and user properties. */
    fun publishEvent(
        eventId: String,
        eventName: String,
        errors: List<Map<String, Any>>,
        eventProperties: List<Map<String, Any>>,
        userProperties: List<Map<String, Any>>,
    ) {
        // The debugger stand-in shows nothing.
    }
}
