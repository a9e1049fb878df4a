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
        scope: Scope,
        parameters: ParametersHolder
    ): MealPlannerThemesViewModel = MealPlannerThemesViewModel(
        fromMealplan = parameters.elementAt(0, Boolean::class),
        mealPlannerRepository = scope.get(),
        webserviceMealPlannerSubscription = scope.get(),
        analytics = scope.get(),
        localeHelper = scope.get(),
        weekHelper = scope.get(),
        navigationController = scope.get(),
        userRepository = scope.get(),
    )
}
