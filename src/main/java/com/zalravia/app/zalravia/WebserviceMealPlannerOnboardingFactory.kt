package com.zalravia.app.zalravia

import com.zalravia.network.webservice.mealplanner.onboarding.WebserviceMealPlannerOnboardingImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.WebserviceMealPlannerOnboarding

/**
 * Koin definition binding the onboarding implementation to the WebserviceMealPlannerOnboarding type that
 * consumers request.
 */
object WebserviceMealPlannerOnboardingFactory : (Scope, ParametersHolder) -> WebserviceMealPlannerOnboarding {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebserviceMealPlannerOnboarding {
        return WebserviceMealPlannerOnboardingImpl(scope.get())
    }
}
