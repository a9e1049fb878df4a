// Stand-in for Avo's inspector (app.avo.inspector, Android SDK), which no Maven repository the build
// uses serves: only the members the app calls. It sends nothing.
package app.avo.inspector

import android.app.Application

/** Where the inspector would report to. */
enum class AvoInspectorEnv {
    Prod
}

class AvoInspector(val apiKey: String, val application: Application, val env: AvoInspectorEnv) {

    /**
     * Called by the generated tracking code through reflection with each event's properties, its
     * event id and the tracking plan's hash. Nothing is reported.
     */
    fun avoFunctionTrackSchemaFromEvent(eventName: String, eventProperties: Map<*, *>, eventId: String, eventHash: String) {
    }
}
