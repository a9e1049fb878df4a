/*
 * Koin factory that builds WebserviceAccountImpl, exposed as WebserviceAccount, from five
 * dependencies resolved from the scope.
 */
package com.zalravia.app.zalravia

import android.content.Context
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.network.webservice.account.WebserviceAccountImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.LocaleManager

object WebserviceAccountFactory : (Scope, ParametersHolder) -> WebserviceAccount {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebserviceAccount {
        // Dependencies are resolved in this order, then passed in constructor order
        val analytics: Analytics = scope.get()
        val config: LocaleManager = scope.get()
        val controller: NavigationController = scope.get()
        val context: Context = scope.get()
        // Context is resolved last but passed first. The fifth argument is resolved inline from
        // the constructor's parameter type, so a binding for that type must exist in the scope.
        return WebserviceAccountImpl(
            context,
            analytics,
            config,
            controller,
            scope.get())
    }
}
