/*
 * Builds OnboardingDietViewModel for Koin from three dependencies resolved from the scope by each
 * constructor parameter's type. The parameters holder goes unused.
 */
package com.zalravia.app.zalravia

import com.zalravia.mealplanner.onboarding.dietselection.OnboardingDietViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object OnboardingDietViewModelDefinition : Function2<Scope, ParametersHolder, OnboardingDietViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingDietViewModel {
		return OnboardingDietViewModel(scope.get(), scope.get(), scope.get())
	}
}
