package com.zalravia.app.zalravia

import com.zalravia.mealplanner.shoppingcart.MealPlannerChooseCartViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MealPlannerChooseCartViewModelDefinition : Function2<Scope, ParametersHolder, MealPlannerChooseCartViewModel> {
    /**
     * Takes no injection parameters; any passed in are ignored and all three repositories come
     * from the scope.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): MealPlannerChooseCartViewModel = MealPlannerChooseCartViewModel(
        mealPlannerOverviewHelper = p1.get(),
        mealPlannerRepository = p1.get(),
        shoppingListRepository = p1.get(),
    )
}
