/*
 * Koin factory that builds a PendingIntent which, when sent, starts NavigationActivity through the
 * Android context held by the scope. Both branches use request code 0 and the same explicit
 * intent, and only the mutability flag differs.
 */
package com.zalravia.app.zalravia

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PendingIntentFactory : (Scope, ParametersHolder) -> PendingIntent {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PendingIntent {
        val pendingIntent: PendingIntent
        // From API 23 the intent is made immutable, so holders of the PendingIntent cannot change
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Since the request code and intent match on each call, Android hands back an existing
            // matching PendingIntent rather than creating a distinct one.
            pendingIntent = PendingIntent.getActivity(
                scope.androidContext(), 0,
                Intent(scope.androidContext(), NavigationActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                scope.androidContext(), 0,
                Intent(scope.androidContext(), NavigationActivity::class.java),
                PendingIntent.FLAG_MUTABLE
            )
        }
        return pendingIntent
    }

}
