package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.discovery.more.DiscoveryMoreViewModel
import org.koin.core.scope.Scope
import unnamed.CollectionRepository
import unnamed.ConfigProvider
import unnamed.MealPlannerSharedViewModel
import org.koin.core.parameter.ParametersHolder
import unnamed.RecipeRepository
import unnamed.SelectedRecipesViewModel

internal object MyAppModulesKt_myAppModules_1_60 : Function2<Scope, ParametersHolder, DiscoveryMoreViewModel> {
  /**
   * This is wired like the discovery view model but without preferences. The shared meal-planner
   * view model must be passed as parameter 0, and everything else comes from the scope.
   */
  override operator fun invoke(scope: Scope, it: ParametersHolder): DiscoveryMoreViewModel =
      DiscoveryMoreViewModel(mealPlannerSharedViewModel = it.elementAt(0, MealPlannerSharedViewModel::class), controller =
      scope.get<NavigationController>(), selectedRecipesViewModel = scope.get<SelectedRecipesViewModel>(),
      collectionRepository = scope.get<CollectionRepository>(), analytics = scope.get<Analytics>(), recipeRepository =
      scope.get<RecipeRepository>(), configProvider = scope.get<ConfigProvider>())
}
