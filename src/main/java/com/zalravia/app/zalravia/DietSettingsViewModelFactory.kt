package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.settings.diet.DietSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import unnamed.SubscriptionRepository
import unnamed.UserIdentityManager

/**
 * Every constructor argument comes from the scope, so injection parameters are ignored;
 * UserIdentityManager (the analytics state) is a separate binding from Analytics and must be registered on its own.
 */
object DietSettingsViewModelFactory : Function2<Scope, ParametersHolder, DietSettingsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DietSettingsViewModel(
        scope.get<Analytics>(),
        scope.get<UserIdentityManager>(),
        scope.get<NavigationController>(),
        scope.get<SubscriptionRepository>(),
        scope.get<AnalyticsTracker>(),
        scope.get<UserRepository>()
    )
}
