package com.zalravia.app.zalravia

import com.zalravia.core.repository.UserRepository
import com.zalravia.core.repository.UserRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The fourteen dependencies are resolved in argument order. The first missing binding stops
 * construction, so the later arguments are not created for that call.
 */
internal class UserRepositoryDefinition : Function2<Scope, ParametersHolder, UserRepository> {

	override fun invoke(
		_scope: Scope,
		_parameters: ParametersHolder,
	): UserRepository = UserRepositoryImpl(
		localeHelper = _scope.get(),
		configRepository = _scope.get(),
		collectionRepository = _scope.get(),
		favoriteDatabase = _scope.get(),
		dataStore = _scope.get(),
		apiClient = _scope.get(),
		shoppingListDatabase = _scope.get(),
		database = _scope.get(),
		webserviceAccount = _scope.get(),
		mealPlannerApi = _scope.get(),
		mealPlannerSubscription = _scope.get(),
		shoppingListSyncer = _scope.get(),
		analytics = _scope.get(),
		analyticsState = _scope.get(),
	)

	companion object {

		val instance = UserRepositoryDefinition()
	}
}
