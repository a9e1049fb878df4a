/*
 * Forwards tracked events to the AppsFlyer SDK with the stored context and the property map
 * unchanged, while identify and setUserProperties do nothing.
 */
package com.zalravia.tracking.avo.destination

import android.content.Context

import com.appsflyer.AppsFlyerLib

import unnamed.AvoDestination

class AppsFlyerDestination(private val context: Context) : AvoDestination {
    /**
     * The SDK singleton is fetched on the first logEvent, not at construction.
     */
    private val appsFlyer: AppsFlyerLib by lazy { AppsFlyerLib.getInstance() }

    override fun identify(userId: String) {
        // No implementation
    }

    override fun logEvent(eventName: String, eventProperties: Map<String, Any?>) {
        appsFlyer.logEvent(context, eventName, eventProperties)
    }

    override fun setUserProperties(userId: String, userProperties: Map<String, Any?>) {
        // No implementation
    }
}
