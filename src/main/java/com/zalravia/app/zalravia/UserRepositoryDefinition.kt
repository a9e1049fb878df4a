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
		scope: Scope,
		parameters: ParametersHolder,
	): UserRepository = UserRepositoryImpl(
		localeHelper = scope.get(),
		mealPlanReminder = scope.get(),
		favoriteDatabase = scope.get(),
		mealPlannerDatabase = scope.get(),
		shoppingListDatabase = scope.get(),
		recipeDatabase = scope.get(),
		userDatabase = scope.get(),
		webserviceAccount = scope.get(),
		analyticsState = scope.get(),
		// The app's default preferences file, built from the Context.
		preferences = PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()),
		webserviceMealPlannerOnboarding = scope.get(),
		webserviceShoppingList = scope.get(),
	)

	companion object {

		val instance = UserRepositoryDefinition()
	}
}
