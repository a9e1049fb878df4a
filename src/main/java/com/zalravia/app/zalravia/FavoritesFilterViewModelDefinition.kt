/*
 * Builds a FavoritesFilterViewModel from two scope lookups, a context and the favorites
 * repository, each resolved by its parameter type. Definition parameters are ignored.
 */
package com.zalravia.app.zalravia

import com.zalravia.favorite.filter.FavoritesFilterViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class FavoritesFilterViewModelDefinition : Function2<Scope, ParametersHolder, FavoritesFilterViewModel> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): FavoritesFilterViewModel = FavoritesFilterViewModel(
		context = scope.get(),
		favoriteRepository = scope.get(),
	)

	companion object {

		val instance = FavoritesFilterViewModelDefinition()
	}
}
