/*
 * Builds the account screen's AccountViewModel for Koin: invoke resolves nine dependencies from
 * the given scope by type and passes them to the constructor in order, ignoring any injection
 * parameters. Each get throws if its type has no definition in the scope, so every one of the nine
 * must be registered before this factory runs.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.profile.account.AccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AccountRepository
import unnamed.AnalyticsState
import unnamed.ExperimentManager
import unnamed.MealPlannerSubscription

internal object AccountViewModelFactory : Function2<Scope, ParametersHolder, AccountViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountViewModel {
        val webserviceAccount = scope.get<WebserviceAccount>()
        val mealPlannerSubscription = scope.get<MealPlannerSubscription>()
        val accountRepository = scope.get<AccountRepository>()
        val analytics = scope.get<Analytics>()
        val weekHelper = scope.get<WeekHelper>()
        val analyticsState = scope.get<AnalyticsState>()
        val navigationController = scope.get<NavigationController>()
        val experimentManager = scope.get<ExperimentManager>()
        val userRepository = scope.get<UserRepository>()

        // The arguments are positional, and weekHelper goes third, ahead of accountRepository,
        // unlike the resolution order above. Any reordering here must follow the constructor's
        // parameter list.
        return AccountViewModel(
            webserviceAccount,
            mealPlannerSubscription,
            weekHelper,
            accountRepository,
            analytics,
            analyticsState,
            navigationController,
            experimentManager,
            userRepository
        )
    }
}
