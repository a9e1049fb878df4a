/*
 * Builds StepsViewModel for Koin from four caller-supplied values, followed by nine dependencies
 * resolved from the scope.
 */
package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.steps.StepsViewModel
import com.zalravia.core.analytics.AppSection
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object StepsViewModelDefinition : Function2<Scope, ParametersHolder, StepsViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): StepsViewModel {
		// The caller must pass a section, two strings and an Int, in that order. For example,
		// parametersOf(section, a, b, 2) gives number 2. A missing or mistyped value fails
		// creation.
		val (section: AppSection, firstText: String, secondText: String, number: Int) = parameters
		return StepsViewModel(
			section,
			firstText,
			secondText,
			number,
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
		)
	}
}
