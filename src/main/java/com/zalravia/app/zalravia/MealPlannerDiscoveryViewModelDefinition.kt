/*
 * Koin definition for DiscoveryViewModel that combines a shared view model supplied by the caller
 * with scope dependencies and the app's default SharedPreferences.
 */
package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.discovery.DiscoveryViewModel
import org.koin.core.scope.Scope
import unnamed.MealPlannerSharedViewModel
import org.koin.core.parameter.ParametersHolder
import unnamed.RecipeRepository

internal object MealPlannerDiscoveryViewModelDefinition : Function2<Scope, ParametersHolder, DiscoveryViewModel> {
  /**
   * Preferences come from the scope's Context each time a view model is created, so every instance
   * gets the default preferences file. Parameter 0 must be the MealPlannerSharedViewModel, and
   * untyped gets resolve by parameter type.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): DiscoveryViewModel = DiscoveryViewModel(selectedRecipesViewModel =
      parameters.elementAt(0, MealPlannerSharedViewModel::class), navigationController = scope.get<NavigationController>(), discoveryProvider =
      scope.get(), analytics = scope.get<Analytics>(), sharedPreferences = PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()),
      mealPlannerRepository = scope.get(), recipeRepository = scope.get<RecipeRepository>(), tracking = scope.get())
}
