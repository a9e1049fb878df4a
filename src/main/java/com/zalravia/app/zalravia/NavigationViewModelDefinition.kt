/*
 * Koin factory for NavigationViewModel that resolves ten repositories and services from the scope
 * and ignores the passed parameters.
 */
package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.activities.navigation.NavigationViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object NavigationViewModelDefinition : Function2<Scope, ParametersHolder, NavigationViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): NavigationViewModel {
		// Inside with(scope), each get() resolves from this scope. Named arguments let each get()
		// infer its type from the parameter of that name, so argument order does not matter.
		return with(scope) {
			// The first constructor parameter keeps its default value
			NavigationViewModel(
				accountRepository = get(),
				aiRepository = get(),
				deepLinkRepository = get(),
				favoriteRepository = get(),
				preferences = get(),
				recipeRepository = get(),
				retailerRepository = get(),
				subscriptionRepository = get(),
				tracking = get(),
				userRepository = get()
			)
		}
	}
}
