/*
 * Builds a MealPlannerEmptyWeekViewModel for Koin entirely from the scope and takes no caller
 * parameters, so any parameters passed at injection time are ignored.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.helper.MealPlannerSubscriptionHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.options.MealPlannerEmptyWeekViewModel
import org.koin.core.scope.Scope
import unnamed.CollectionRepository
import org.koin.core.parameter.ParametersHolder

internal object MealPlannerEmptyWeekViewModelDefinition : Function2<Scope, ParametersHolder, MealPlannerEmptyWeekViewModel> {
  /**
   * Every dependency is requested by explicit type, so all five must be registered in the scope,
   * or resolution fails when the view model is created.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): MealPlannerEmptyWeekViewModel =
      MealPlannerEmptyWeekViewModel(analytics = scope.get<Analytics>(), controller = scope.get<NavigationController>(),
      collectionRepository = scope.get<CollectionRepository>(), subscriptionHelper = scope.get<MealPlannerSubscriptionHelper>(), userRepository =
      scope.get<UserRepository>())
}
