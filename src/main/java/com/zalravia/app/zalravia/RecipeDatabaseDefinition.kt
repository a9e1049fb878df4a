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
		scope: Scope,
		parameters: ParametersHolder,
	): RecipeCache = RealmRecipeStore(
		realmDatabase = scope.get(),
		favoriteDatabase = scope.get(),
		userDatabase = scope.get(),
	)

	companion object {

		val instance = RecipeDatabaseDefinition()
	}
}
