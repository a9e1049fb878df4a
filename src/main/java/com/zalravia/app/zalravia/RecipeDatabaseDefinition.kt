package com.zalravia.app.zalravia

import org.koin.core.scope.Scope
import unnamed.RealmRecipeStore
import unnamed.RecipeCache
import org.koin.core.parameter.ParametersHolder

/**
 * This is registered under the declared return type, RecipeCache. A lookup by RealmRecipeStore
 * won't match this binding.
 */
internal class RecipeDatabaseDefinition : Function2<Scope, ParametersHolder, RecipeCache> {

	override fun invoke(
		_scope: Scope,
		_parameters: ParametersHolder,
	): RecipeCache = RealmRecipeStore(
		realmDatabase = _scope.get(),
		favoriteDatabase = _scope.get(),
		userDatabase = _scope.get(),
	)

	companion object {

		val instance = RecipeDatabaseDefinition()
	}
}
