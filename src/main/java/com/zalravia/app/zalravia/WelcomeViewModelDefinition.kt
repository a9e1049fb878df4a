/*
 * Koin factory that builds WelcomeViewModel from four dependencies, each resolved from the scope
 * by the type of its constructor parameter. Passed parameters are ignored.
 */
package com.zalravia.app.zalravia

import com.zalravia.onboarding.ui.welcome.WelcomeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object WelcomeViewModelDefinition : Function2<Scope, ParametersHolder, WelcomeViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): WelcomeViewModel {
		return WelcomeViewModel(
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get()
		)
	}
}
