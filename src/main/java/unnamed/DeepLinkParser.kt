package unnamed

import android.net.Uri
import com.appsflyer.deeplink.DeepLink
import org.json.JSONObject

/**
 * Reads the app's own short links (AppsFlyer OneLinks opened inside the app, where the SDK does not
 * resolve them): the link's query parameters become the values of an AppsFlyer DeepLink
 * ("deep_link_value", "deep_link_sub1", "recipe_uid" ...), with OneLink's "pid" and "c" as its
 * media source and campaign.
 */
object DeepLinkParser {

    fun parseType(link: String): JSONObject {
        val uri = Uri.parse(link)
        val json = JSONObject()
        for (name in uri.queryParameterNames) {
            json.put(name, uri.getQueryParameter(name) ?: "")
        }
        if (!json.has("media_source") && json.has("pid")) json.put("media_source", json.getString("pid"))
        if (!json.has("campaign") && json.has("c")) json.put("campaign", json.getString("c"))
        return json
    }

    /** The web address a link with an action the app does not know stands for, if it names one. */
    fun getWebUrl(deepLink: DeepLink): String? {
        val value = deepLink.deepLinkValue
        if (value != null && (value.startsWith("https://") || value.startsWith("http://"))) return value
        return deepLink.getStringValue("af_web_dp")
    }
}
