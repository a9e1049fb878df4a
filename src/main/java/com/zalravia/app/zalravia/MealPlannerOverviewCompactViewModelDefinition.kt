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
        p1: Scope,
        p2: ParametersHolder
    ): MealPlannerOverviewCompactViewModel = MealPlannerOverviewCompactViewModel(
        sharedViewModel = p2.elementAt(0, MealPlannerWeekSwitcherViewModel::class),
        mealPlannerOverviewHelper = p1.get(),
        mealPlannerRepository = p1.get(),
        analytics = p1.get(),
        localeHelper = p1.get(),
        weekHelper = p1.get(),
        navigationController = p1.get(),
        preferences = PreferenceManager.getDefaultSharedPreferences(p1.get()),
        recipeRepository = p1.get(),
        shoppingListRepository = p1.get(),
        subscriptionRepository = p1.get(),
        tracking = p1.get(),
    )
}
