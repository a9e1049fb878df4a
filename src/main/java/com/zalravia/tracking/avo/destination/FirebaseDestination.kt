/*
 * Sends events and string user properties to Firebase Analytics, whose instance is created lazily
 * from the held context on first use; identify does nothing.
 */
package com.zalravia.tracking.avo.destination

import android.content.Context

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

import unnamed.AvoDestination

class FirebaseDestination(private val context: Context) : AvoDestination {
    private val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    override fun identify(userId: String) {
        // No implementation
    }

    override fun logEvent(eventName: String, eventProperties: Map<String, Any?>) {
        // Spreads each map entry as a key/value pair into a Bundle; bundleOf throws
        // IllegalArgumentException for a value type a Bundle cannot hold.
        val bundle = bundleOf(* eventProperties.toList().toTypedArray())
        analytics.logEvent(eventName, bundle)
    }

    override fun setUserProperties(userId: String, userProperties: Map<String, Any?>) {
        for (userProperty in userProperties) {
            val value = userProperty.value
            // Only String values are set, so numbers, booleans and nulls are skipped silently, and
            // userId is never used.
            if (value is String) {
                analytics.setUserProperty(userProperty.key, value)
            }
        }
    }
}
