/*
 * Koin factory for ShoppingListDetailViewModel that takes one caller-supplied String and resolves
 * the rest from the scope, plus the app's default shared preferences.
 */
package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.shoppinglist.detail.ShoppingListDetailViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ShoppingListDetailViewModelDefinition : Function2<Scope, ParametersHolder, ShoppingListDetailViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ShoppingListDetailViewModel {
		// Destructuring reads the first passed parameter as a String. If the caller passes none,
		// or a value of another type, creation fails.
		val (value: String) = parameters
		// The seventh constructor parameter keeps its default value
		return ShoppingListDetailViewModel(
			value,
			scope.get(),
			scope.get(),
			scope.get(),
			PreferenceManager.getDefaultSharedPreferences(scope.get()),
			scope.get(),
			recipeRepository = scope.get(),
			userRepository = scope.get(),
			retailerRepository = scope.get(),
			shoppingListRepository = scope.get(),
			tracking = scope.get()
		)
	}
}
