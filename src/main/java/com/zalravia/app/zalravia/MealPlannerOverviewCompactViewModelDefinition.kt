package com.zalravia.app.zalravia

import com.zalravia.mealplanner.overview.overviewcompact.MealPlannerOverviewCompactViewModel
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import androidx.preference.PreferenceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MealPlannerOverviewCompactViewModelDefinition : Function2<Scope, ParametersHolder, MealPlannerOverviewCompactViewModel> {
    /**
     * The caller's week switcher view model must be passed as the first parameter, so this view
     * model uses that instance instead of resolving one. The other eleven dependencies come from the
     * scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MealPlannerOverviewCompactViewModel = MealPlannerOverviewCompactViewModel(
        sharedViewModel = parameters.elementAt(0, MealPlannerWeekSwitcherViewModel::class),
        mealPlannerOverviewHelper = scope.get(),
        mealPlannerRepository = scope.get(),
        analytics = scope.get(),
        localeHelper = scope.get(),
        weekHelper = scope.get(),
        navigationController = scope.get(),
        preferences = PreferenceManager.getDefaultSharedPreferences(scope.get()),
        recipeRepository = scope.get(),
        shoppingListRepository = scope.get(),
        subscriptionRepository = scope.get(),
        tracking = scope.get(),
    )
}
