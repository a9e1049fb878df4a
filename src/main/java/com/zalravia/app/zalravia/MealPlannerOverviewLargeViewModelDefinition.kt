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
        p1: Scope,
        p2: ParametersHolder
    ): MealPlannerOverviewLargeViewModel = MealPlannerOverviewLargeViewModel(
        sharedViewModel = p2.elementAt(0, MealPlannerWeekSwitcherViewModel::class),
        mealPlannerRepository = p1.get(),
        mealPlannerOverviewHelper = p1.get(),
        analytics = p1.get(),
        weekHelper = p1.get(),
        localeHelper = p1.get(),
        navigationController = p1.get(),
        preferences = PreferenceManager.getDefaultSharedPreferences(p1.get()),
        recipeRepository = p1.get(),
        shoppingListRepository = p1.get(),
        subscriptionRepository = p1.get(),
        tracking = p1.get(),
    )
}
