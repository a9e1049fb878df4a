// Stand-in for AppsFlyer's optional license-verification library (com.appsflyer.lvl), written for
// this project: no registry serves it, and the AppsFlyer SDK's classes name it, so the JVM cannot load
// them without it. There is no Play licensing service on this host: every check reports a failure.
package com.appsflyer.lvl

import android.content.Context

class AppsFlyerLVL {

    /** What the AppsFlyer SDK hands in to hear the result of a license check. */
    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)

        fun onLvlFailure(exception: Exception)
    }

    companion object {
        @JvmStatic
        fun checkLicense(nonce: Long, context: Context, listener: resultListener) {
            listener.onLvlFailure(Exception("No license service on this host"))
        }
    }
}
