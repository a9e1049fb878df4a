/*
 * Passes events and user properties to the Iterable SDK singleton as JSON objects built from the
 * property maps; identify does nothing.
 */
package com.zalravia.tracking.avo.destination

import com.iterable.iterableapi.IterableApi

import org.json.JSONObject

import unnamed.AvoDestination

class IterableDestination : AvoDestination {
    private val iterable: IterableApi by lazy { IterableApi.getInstance() }

    override fun identify(userId: String) {
        // No implementation
    }

    override fun logEvent(eventName: String, eventProperties: Map<String, Any?>) {
        // The event map goes to the SDK as one JSON object under the event name.
        val jsonEventProperties = JSONObject(eventProperties)
        iterable.track(eventName, jsonEventProperties)
    }

    override fun setUserProperties(userId: String, userProperties: Map<String, Any?>) {
        val properties = JSONObject(userProperties)
        // userId is not passed on; only the property JSON reaches the SDK.
        iterable.updateUser(properties)
    }
}
