// Stand-in for Xiaomi's GetApps install-referrer library (com.miui.referrer), written for this project: no
// registry serves it, and the AppsFlyer SDK's classes implement this listener, so the JVM cannot load them
// (AppsFlyerLib.init fails) without it. Only the listener stands here: the SDK looks the client class up by
// name and, finding none, as on a device without the GetApps store, asks no referrer of it.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
