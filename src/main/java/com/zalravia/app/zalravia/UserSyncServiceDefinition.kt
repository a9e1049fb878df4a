package com.zalravia.app.zalravia

import android.content.Context
import com.zalravia.core.analytics.Analytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.LocaleManager
import unnamed.UserIdentityManager as UserSyncService

internal object UserSyncServiceDefinition : (Scope, ParametersHolder) -> UserSyncService {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): UserSyncService {
        // Dependencies are resolved in this order, before the constructor call
        val context: Context = scope.get()
        val mixpanel: MixpanelAPI = scope.get()
        val appSettings: LocaleManager = scope.get()
        val analytics: Analytics = scope.get()
        // Explicit local types pin each lookup, so analytics may precede appSettings here; the
        // other arguments take their types from the constructor.
        return UserSyncService(analytics, scope.get(), context, scope.get(), appSettings, mixpanel, scope.get())
    }
}
