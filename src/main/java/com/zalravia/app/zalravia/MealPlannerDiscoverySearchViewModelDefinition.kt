package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.discovery.search.DiscoverySearchViewModel
import org.koin.core.scope.Scope
import unnamed.DiscoverySearchProvider
import unnamed.LocaleManager as LocaleHelper
import unnamed.MealPlannerSharedViewModel
import org.koin.core.parameter.ParametersHolder
import unnamed.RecipeRepository

internal object MealPlannerDiscoverySearchViewModelDefinition : Function2<Scope, ParametersHolder, DiscoverySearchViewModel> {
  /**
   * Parameter 0 must be the MealPlannerSharedViewModel, and the other dependencies come from
   * the scope. Preferences are the app's default SharedPreferences, the same file the discovery
   * view model gets, so keys written by either one are visible to both.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): DiscoverySearchViewModel =
      DiscoverySearchViewModel(selectedRecipesViewModel = parameters.elementAt(0, MealPlannerSharedViewModel::class), discoverySearchProvider =
      scope.get<DiscoverySearchProvider>(), localeHelper = scope.get<LocaleHelper>(), navigationController = scope.get<NavigationController>(),
      discoveryProvider = scope.get(), analytics = scope.get<Analytics>(), mealPlannerRepository = scope.get(),
      sharedPreferences = PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()), recipeRepository =
      scope.get<RecipeRepository>(), tracking = scope.get(), userRepository = scope.get<UserRepository>())
}
