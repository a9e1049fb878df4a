/*
 * Koin definition that builds the onboarding IngredientsViewModel from the scope's Context and
 * UserRepository and ignores any parameters the caller passes.
 */
package com.zalravia.app.zalravia

import android.content.Context
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.onboarding.ingredientselection.IngredientsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object MealPlannerIngredientsViewModelDefinition : Function2<Scope, ParametersHolder, IngredientsViewModel> {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): IngredientsViewModel =
      IngredientsViewModel(context = scope.get<Context>(), userRepository = scope.get<UserRepository>())
}
