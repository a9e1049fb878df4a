// Stands in for Iterable's Android SDK (com.iterable:iterableapi), which Maven Central does not
// serve. Written for this project from the app's calls: events and the user's data fields are kept
// in memory, as the SDK keeps them before sending; there is no Iterable server to send them to.
package com.iterable.iterableapi

import org.json.JSONObject

class IterableApi private constructor() {

    private val events = mutableListOf<Pair<String, JSONObject?>>()
    private val userFields = JSONObject()

    /** Records an event with its data fields. */
    @Synchronized
    fun track(eventName: String, dataFields: JSONObject?) {
        events.add(eventName to dataFields?.let { JSONObject(it.toString()) })
    }

    /** Merges the given fields into the user's data fields; fields not given stay as they are. */
    @Synchronized
    fun updateUser(dataFields: JSONObject) {
        dataFields.keys().forEach { userFields.put(it, dataFields.get(it)) }
    }

    companion object {
        private val instance = IterableApi()

        @JvmStatic
        fun getInstance(): IterableApi = instance
    }
}
