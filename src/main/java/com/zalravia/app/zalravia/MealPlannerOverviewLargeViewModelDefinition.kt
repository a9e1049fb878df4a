package com.zalravia.app.zalravia

import com.zalravia.mealplanner.overview.overviewlarge.MealPlannerOverviewLargeViewModel
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import androidx.preference.PreferenceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MealPlannerOverviewLargeViewModelDefinition : Function2<Scope, ParametersHolder, MealPlannerOverviewLargeViewModel> {
    /**
     * Mirrors the compact overview: the caller's week switcher view model must come first among
     * the parameters. The other eleven dependencies, in the same set, resolve from the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MealPlannerOverviewLargeViewModel = MealPlannerOverviewLargeViewModel(
        sharedViewModel = parameters.elementAt(0, MealPlannerWeekSwitcherViewModel::class),
        mealPlannerRepository = scope.get(),
        mealPlannerOverviewHelper = scope.get(),
        analytics = scope.get(),
        weekHelper = scope.get(),
        localeHelper = scope.get(),
        navigationController = scope.get(),
        preferences = PreferenceManager.getDefaultSharedPreferences(scope.get()),
        recipeRepository = scope.get(),
        shoppingListRepository = scope.get(),
        subscriptionRepository = scope.get(),
        tracking = scope.get(),
    )
}
