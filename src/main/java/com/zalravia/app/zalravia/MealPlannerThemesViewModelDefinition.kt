package com.zalravia.app.zalravia

import com.zalravia.mealplanner.choosetheme.MealPlannerThemesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MealPlannerThemesViewModelDefinition : Function2<Scope, ParametersHolder, MealPlannerThemesViewModel> {
    /**
     * The first parameter must be a Boolean for fromMealplan, or creation fails. The
     * remaining seven dependencies are resolved from the scope.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): MealPlannerThemesViewModel = MealPlannerThemesViewModel(
        fromMealplan = p2.elementAt(0, Boolean::class),
        mealPlannerRepository = p1.get(),
        webserviceMealPlannerSubscription = p1.get(),
        analytics = p1.get(),
        localeHelper = p1.get(),
        weekHelper = p1.get(),
        navigationController = p1.get(),
        userRepository = p1.get(),
    )
}
