/*
 * Maps event names to redaction keys using rules from the fetched app settings. initialize loads
 * the rules into redactedEventsByKey and turns on enabled only when the map is non-empty;
 * redactEventName then swaps a listed name for its key. Every entry point bails out when
 * CrashShield flags this object, and hands any Throwable to CrashShield instead of rethrowing it.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager

object EventRedactionManager {
    @JvmField
    var redactedEventsByKey: MutableMap<String, HashSet<String>> = HashMap()

    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun initialize() {
        if (CrashShield.isObjectCrashing(EventRedactionManager::class.java)) {
            return
        }

        try {
            loadRedactionRules()
            if (!redactedEventsByKey.isEmpty()) {
                enabled = true
            }
        } catch (t :Throwable) {
            CrashShield.handleThrowable(t, EventRedactionManager::class.java)
        }
    }

    @JvmStatic
    fun redactEventName(eventName: String): String? {
        if (CrashShield.isObjectCrashing(EventRedactionManager::class.java)) {
            return null
        }

        try {
            if (enabled) {
                val redactKey = findRedactionKey(eventName)
                if (redactKey != null) {
                    return redactKey
                }
            }
            return eventName
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, EventRedactionManager::class.java)
            return null
        }
    }

    fun findRedactionKey(eventName: String): String? {
        if (CrashShield.isObjectCrashing(this)) {
            return null
        }

        try {
            // HashMap iteration order is unspecified, so if a name is listed under two keys, which
            // key is returned is not fixed.
            for (k in redactedEventsByKey.keys) {
                if (redactedEventsByKey[k]?.contains(eventName) == true) {
                    return k
                }
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, this)
        }
        return null
    }

    fun loadRedactionRules() {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            // When the settings are null, this returns before the map is reset, so the previously
            // loaded rules stay in place.
            val settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false) ?: return

            try {
                // The map is replaced before parsing, so an empty rules array leaves it empty, and
                // an exception mid-parse keeps only the rules read so far.
                redactedEventsByKey = HashMap()
                val redactedEvents = settings.o()
                redactedEvents?.let { events ->
                    if (events.length() == 0) return

                    (0 until events.length()).forEach { index ->
                        val ruleJSONObject = events.getJSONObject(index)
                        val hasKey = ruleJSONObject.has("key")
                        val hasValue = ruleJSONObject.has("value")
                        if (hasKey && hasValue) {
                            val key = ruleJSONObject.getString("key")
                            val values = ruleJSONObject.getJSONArray("value")
                            key?.let {
                                // When two rules share a key, the later rule's set replaces the
                                // earlier one.
                                JsonArrayUtils.toHashSet(values)?.let { set -> redactedEventsByKey[key] = set }
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                // malformed rules are ignored
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, this)
        }

    }
}
