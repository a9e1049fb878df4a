/*
 * Registers the password reset screen's ViewModel with Koin by resolving three dependencies from
 * the scope by type.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.account.password.PasswordResetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AccountRepository

/**
 * Uses the account repository (the reset request) plus Analytics and the user repository. Injection parameters are ignored.
 */
internal object PasswordResetViewModelFactory :
    Function2<Scope, ParametersHolder, PasswordResetViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasswordResetViewModel {
        val accountRepository = scope.get<AccountRepository>()
        val analytics = scope.get<Analytics>()
        val userRepository = scope.get<UserRepository>()

        // The first two arguments are positional and must stay in the constructor's order.
        // userRepository is named, so it reaches that parameter by name, provided any parameters
        // between have defaults.
        return PasswordResetViewModel(
            accountRepository,
            analytics,
            userRepository = userRepository
        )
    }
}
