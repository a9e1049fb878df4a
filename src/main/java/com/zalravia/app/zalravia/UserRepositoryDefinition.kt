package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.repository.UserRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * The dependencies are resolved in argument order. The first missing binding stops construction,
 * so the later arguments are not created for that call. The dispatcher keeps its default.
 */
internal class UserRepositoryDefinition : Function2<Scope, ParametersHolder, UserRepository> {

	override fun invoke(
		_scope: Scope,
		_parameters: ParametersHolder,
	): UserRepository = UserRepositoryImpl(
		localeHelper = _scope.get(),
		mealPlanReminder = _scope.get(),
		favoriteDatabase = _scope.get(),
		mealPlannerDatabase = _scope.get(),
		shoppingListDatabase = _scope.get(),
		recipeDatabase = _scope.get(),
		userDatabase = _scope.get(),
		webserviceAccount = _scope.get(),
		analyticsState = _scope.get(),
		// The app's default preferences file, built from the Context.
		preferences = PreferenceManager.getDefaultSharedPreferences(_scope.get<Context>()),
		webserviceMealPlannerOnboarding = _scope.get(),
		webserviceShoppingList = _scope.get(),
	)

	companion object {

		val instance = UserRepositoryDefinition()
	}
}
