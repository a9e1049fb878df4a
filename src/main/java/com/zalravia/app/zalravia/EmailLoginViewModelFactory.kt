/*
 * Builds EmailLoginViewModel for Koin from five dependencies resolved by type from the scope,
 * ignoring injection parameters.
 */
package com.zalravia.app.zalravia

import com.zalravia.profile.account.login.email.EmailLoginViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.FavoriteRepository

internal object EmailLoginViewModelFactory :
    Function2<Scope, ParametersHolder, EmailLoginViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailLoginViewModel {
        val accountRepository = scope.get<AccountRepository>()
        val analytics = scope.get<Analytics>()
        val favoriteRepository = scope.get<FavoriteRepository>()
        // AnalyticsTracker is looked up as a definition separate from Analytics, and both are
        // passed on: Analytics second, the tracker fourth.
        val tracking = scope.get<AnalyticsTracker>()
        val userRepository = scope.get<UserRepository>()

        // The arguments are positional and must keep the constructor's order.
        return EmailLoginViewModel(
            accountRepository,
            analytics,
            favoriteRepository,
            tracking,
            userRepository
        )
    }
}
