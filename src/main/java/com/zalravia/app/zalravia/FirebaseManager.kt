/*
 * Handles Firebase Cloud Messaging events. After the base class runs, each incoming message is
 * passed to Braze's push handling. Each new token is reported to AppsFlyer as the
 * uninstall-tracking token.
 */
package com.zalravia.app.zalravia

import com.appsflyer.AppsFlyerLib
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseManager : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, s)
    }
}
