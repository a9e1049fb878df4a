package unnamed

import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

/** The Avo client's Mixpanel destination: the user is identified, its properties set on its people profile. */
class MixpanelListener(private val mixpanel: MixpanelAPI) : AvoDestination {

    override fun identify(userId: String) {
        mixpanel.identify(userId)
    }

    override fun logEvent(eventName: String, eventProperties: Map<String, Any?>) {
        mixpanel.track(eventName, JSONObject(eventProperties))
    }

    override fun setUserProperties(userId: String, userProperties: Map<String, Any?>) {
        mixpanel.people.set(JSONObject(userProperties))
    }
}
