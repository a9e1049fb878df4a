package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.discovery.DiscoveryViewModel
import org.koin.core.scope.Scope
import unnamed.CollectionRepository
import unnamed.ConfigProvider
import unnamed.MealPlannerSharedViewModel
import org.koin.core.parameter.ParametersHolder
import unnamed.RecipeRepository
import unnamed.SelectedRecipesViewModel

internal object MyAppModulesKt_myAppModules_1_59 : Function2<Scope, ParametersHolder, DiscoveryViewModel> {
  /**
   * The shared meal-planner view model comes from the call parameters, not the scope, so callers
   * must pass it at index 0. Preferences are the app's default SharedPreferences file, which other
   * screens also use.
   */
  override operator fun invoke(scope: Scope, it: ParametersHolder): DiscoveryViewModel = DiscoveryViewModel(mealPlannerSharedViewModel =
      it.elementAt(0, MealPlannerSharedViewModel::class), controller = scope.get<NavigationController>(), selectedRecipesViewModel =
      scope.get<SelectedRecipesViewModel>(), collectionRepository = scope.get<CollectionRepository>(), analytics =
      scope.get<Analytics>(), preferences = PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()),
      recipeRepository = scope.get<RecipeRepository>(), configProvider = scope.get<ConfigProvider>())
}
