package com.zalravia.app.zalravia

import com.zalravia.network.webservice.mealplanner.onboarding.WebserviceMealPlannerOnboardingImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.MealPlannerOnboardingApi

/**
 * Koin definition binding the onboarding implementation to the MealPlannerOnboardingApi type that
 * consumers request.
 */
object WebserviceMealPlannerOnboardingFactory : (Scope, ParametersHolder) -> MealPlannerOnboardingApi {
    override fun invoke(scope: Scope, it: ParametersHolder): MealPlannerOnboardingApi {
        return WebserviceMealPlannerOnboardingImpl(scope.get())
    }
}
