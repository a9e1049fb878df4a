package com.zalravia.app.zalravia

import android.content.Context
import com.zalravia.core.analytics.Analytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AppSettings
import unnamed.UserSyncService

private object UserSyncServiceDefinition : (Scope, ParametersHolder) -> UserSyncService {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): UserSyncService {
        // Dependencies are resolved in this order, before the constructor call
        val context: Context = scope.get()
        val mixpanel: MixpanelAPI = scope.get()
        val appSettings: AppSettings = scope.get()
        val analytics: Analytics = scope.get()
        // Explicit local types pin each lookup, so analytics may precede appSettings here; the
        // last two arguments take their types from the constructor.
        return UserSyncService(context, mixpanel, analytics, appSettings, scope.get(), scope.get())
    }
}
