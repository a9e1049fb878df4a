package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.discovery.search.DiscoverySearchViewModel
import org.koin.core.scope.Scope
import unnamed.CollectionRepository
import unnamed.ConfigProvider
import unnamed.DiscoverySearchProvider
import unnamed.LocaleHelper
import unnamed.MealPlannerSharedViewModel
import org.koin.core.parameter.ParametersHolder
import unnamed.RecipeRepository
import unnamed.SelectedRecipesViewModel

internal object MyAppModulesKt_myAppModules_1_61 : Function2<Scope, ParametersHolder, DiscoverySearchViewModel> {
  /**
   * Parameter 0 must be the MealPlannerSharedViewModel, and the other ten dependencies come from
   * the scope. Preferences are the app's default SharedPreferences, the same file the discovery
   * view model gets, so keys written by either one are visible to both.
   */
  override operator fun invoke(scope: Scope, it: ParametersHolder): DiscoverySearchViewModel =
      DiscoverySearchViewModel(mealPlannerSharedViewModel = it.elementAt(0, MealPlannerSharedViewModel::class), discoverySearchProvider = scope.get<DiscoverySearchProvider>(), localeHelper = scope.get<LocaleHelper>(), controller = scope.get<NavigationController>(), selectedRecipesViewModel =
      scope.get<SelectedRecipesViewModel>(), analytics = scope.get<Analytics>(), collectionRepository = scope.get<CollectionRepository>(),
      preferences = PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()), recipeRepository =
      scope.get<RecipeRepository>(), userRepository = scope.get<UserRepository>(), configProvider = scope.get<ConfigProvider>())
}
