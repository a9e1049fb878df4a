package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.settings.diet.DietSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsState
import unnamed.MealPlannerSubscription

/**
 * Every constructor argument comes from the scope, so injection parameters are ignored;
 * AnalyticsState is a separate binding from Analytics and must be registered on its own.
 */
object DietSettingsViewModelFactory : Function2<Scope, ParametersHolder, DietSettingsViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = DietSettingsViewModel(
        scope.get<Analytics>(),
        scope.get<AnalyticsState>(),
        scope.get<NavigationController>(),
        scope.get<UserRepository>(),
        scope.get<MealPlannerSubscription>()
    )
}
