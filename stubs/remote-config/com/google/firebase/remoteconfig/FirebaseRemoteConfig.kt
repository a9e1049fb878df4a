// Stands in for Firebase Remote Config (com.google.firebase:firebase-config), which Maven Central
// does not serve. Written for this project from the app's calls: it serves the default values the
// app sets from its XML defaults resource. There is no config server, so a fetch completes at once
// and brings no values; the getters read the activated values over the defaults.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private val defaults = ConcurrentHashMap<String, String>()
    private val active = ConcurrentHashMap<String, String>()
    /** Values fetched and not yet activated; no server answers here, so a fetch adds none. */
    private val fetched = ConcurrentHashMap<String, String>()

    /** Reads a `<defaultsMap>` of `<entry><key/><value/></entry>` from res/xml. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val read = LinkedHashMap<String, String>()
        return try {
            context.resources.getXml(resourceId).use { parser -> readDefaults(parser, read) }
            defaults.clear()
            defaults.putAll(read)
            Tasks.forResult(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    /** Activates what the fetch brought; true where that changed the active values. */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = fetched.any { (key, value) -> active[key] != value }
        active.putAll(fetched)
        fetched.clear()
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: defaults[key] ?: ""

    /** "1", "true", "t", "yes", "y", "on" are true; anything else, or no value, is false. */
    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_VALUES

    /** A value that is no whole number reads as 0. */
    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    private fun readDefaults(parser: XmlResourceParser, into: MutableMap<String, String>) {
        var key: String? = null
        var value: String? = null
        var tag: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> value = parser.text
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") {
                        key?.let { into[it] = value ?: "" }
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
            event = parser.next()
        }
    }

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        /** The config of the default FirebaseApp, which must have been initialized. */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            instance ?: synchronized(this) {
                instance ?: FirebaseRemoteConfig(FirebaseApp.getInstance().applicationContext)
                    .also { instance = it }
            }
    }
}
