/*
 * Builds FridgeFindsViewModel for Koin from eight dependencies resolved from the scope, ignoring
 * the caller's parameters.
 */
package com.zalravia.app.zalravia

import com.zalravia.mealplanner.fridgefinds.FridgeFindsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object FridgeFindsViewModelDefinition : Function2<Scope, ParametersHolder, FridgeFindsViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): FridgeFindsViewModel {
		// Each get() infers its type from the constructor parameter at the same position. A
		// missing definition fails at creation.
		return FridgeFindsViewModel(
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
