/*
 * Builds RecipeRepositoryImpl, exposed only as RecipeRepository, from twelve scope lookups
 * resolved by constructor parameter type. Definition parameters are ignored.
 */
package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.repository.RecipeRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.RecipeRepository

internal class RecipeRepositoryDefinition : Function2<Scope, ParametersHolder, RecipeRepository> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): RecipeRepository = RecipeRepositoryImpl(
		analytics = scope.get(),
		localeHelper = scope.get(),
		favoriteDatabase = scope.get(),
		mealPlannerDatabase = scope.get(),
		recipeCache = scope.get(),
		remoteConfig = scope.get(),
		tracking = scope.get(),
		webserviceAccount = scope.get(),
		discoveryService = scope.get(),
		recipeWebservice = scope.get(),
		weekHelper = scope.get(),
		userDatabase = scope.get(),
	)

	companion object {

		val instance = RecipeRepositoryDefinition()
	}
}
