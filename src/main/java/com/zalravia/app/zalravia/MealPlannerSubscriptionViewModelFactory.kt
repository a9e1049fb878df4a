/*
 * Builds MealPlannerSubscriptionViewModel for Koin from two caller-supplied injection parameters
 * plus seven scope dependencies. The parameters are read first, so a missing one fails before any
 * scope lookup.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.subscription.view.MealPlannerSubscriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ExperimentManager
import unnamed.KptnPreferences
import unnamed.MealPlannerRepository
import unnamed.SettingsStore

internal object MealPlannerSubscriptionViewModelFactory :
    Function2<Scope, ParametersHolder, MealPlannerSubscriptionViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MealPlannerSubscriptionViewModel {
        // Index 0 must hold a String and index 1 a Boolean. The injection site must pass them in
        // this order, and fewer than two values makes elementAt throw.
        val offerCode: String = parameters.elementAt(0, String::class)
        val isFullscreen: Boolean = parameters.elementAt(1, Boolean::class)

        // Each value is bound by parameter name, so the order of this list is free. The seven
        // dependencies are resolved inline, and each throws if its type is unregistered.
        return MealPlannerSubscriptionViewModel(
            offeringLink = offerCode,
            isFromOnboarding = isFullscreen,
            kptnSharedPreferences = scope.get<KptnPreferences>(),
            analytics = scope.get<Analytics>(),
            termsHelper = scope.get<SettingsStore>(),
            navigationController = scope.get<NavigationController>(),
            userRepository = scope.get<UserRepository>(),
            mealPlannerRepository = scope.get<MealPlannerRepository>(),
            subscriptionRepository = scope.get<ExperimentManager>()
        )
    }
}
