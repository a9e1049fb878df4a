/*
 * Koin definition that builds a DiscoveryMoreViewModel: the shared meal planner view model comes
 * from the caller's parameters, and every other dependency comes from the scope.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.discovery.more.DiscoveryMoreViewModel
import org.koin.core.scope.Scope
import unnamed.MealPlannerSharedViewModel
import org.koin.core.parameter.ParametersHolder
import unnamed.RecipeRepository

internal object MealPlannerDiscoveryMoreViewModelDefinition : Function2<Scope, ParametersHolder, DiscoveryMoreViewModel> {
  /**
   * Untyped scope.get() calls resolve by the declared type of the constructor parameter they fill.
   * The caller must pass the MealPlannerSharedViewModel as parameter 0, or elementAt cannot supply
   * it.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): DiscoveryMoreViewModel =
      DiscoveryMoreViewModel(selectedRecipesViewModel = parameters.elementAt(0, MealPlannerSharedViewModel::class), navigationController =
      scope.get<NavigationController>(), discoveryProvider = scope.get(), analytics = scope.get<Analytics>(), mealPlannerRepository =
      scope.get(), recipeRepository = scope.get<RecipeRepository>(), tracking = scope.get())
}
