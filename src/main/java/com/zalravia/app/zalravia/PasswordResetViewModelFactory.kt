package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.profile.passwordreset.PasswordResetViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.webservice.WebserviceAccount
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Uses WebserviceAccount directly plus Analytics. Injection parameters are ignored.
 */
internal object PasswordResetViewModelFactory :
    Function2<Scope, ParametersHolder, PasswordResetViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): PasswordResetViewModel {
        val webserviceAccount = scope.get<WebserviceAccount>()
        val analytics = scope.get<Analytics>()

        // Positional arguments must stay in constructor order.
        return PasswordResetViewModel(
            webserviceAccount,
            analytics
        )
    }
}
