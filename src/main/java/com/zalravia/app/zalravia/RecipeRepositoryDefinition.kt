package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.repository.RecipeRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import unnamed.RecipeRepository

/**
 * Exposes RecipeRepositoryImpl only as RecipeRepository. Its ten dependencies are resolved in
 * argument order, so a missing binding shows up when this is resolved.
 */
internal class RecipeRepositoryDefinition : Function2<Scope, ParametersHolder, RecipeRepository> {

	override fun invoke(
		_scope: Scope,
		_parameters: ParametersHolder,
	): RecipeRepository = RecipeRepositoryImpl(
		analytics = _scope.get(),
		localeHelper = _scope.get(),
		favoriteDatabase = _scope.get(),
		mealPlannerDatabase = _scope.get(),
		recipeCache = _scope.get(),
		remoteConfig = _scope.get(),
		tracking = _scope.get(),
		webserviceAccount = _scope.get(),
		discoveryService = _scope.get(),
		recipeWebservice = _scope.get(),
		weekHelper = _scope.get(),
		userDatabase = _scope.get(),
	)

	companion object {

		val instance = RecipeRepositoryDefinition()
	}
}
