/*
 * Builds MealPlannerChooseCartViewModel for Koin from three dependencies, each resolved from the
 * scope by its declared type.
 */
package com.zalravia.app.zalravia

import com.zalravia.mealplanner.shoppingcart.MealPlannerChooseCartViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MealPlannerChooseCartViewModelDefinition : Function2<Scope, ParametersHolder, MealPlannerChooseCartViewModel> {
    /**
     * Caller parameters are never read, so the model depends only on the scope's definitions.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MealPlannerChooseCartViewModel = MealPlannerChooseCartViewModel(
        mealPlannerOverviewHelper = scope.get(),
        mealPlannerRepository = scope.get(),
        shoppingListRepository = scope.get(),
    )
}
