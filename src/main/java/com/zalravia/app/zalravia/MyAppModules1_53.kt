package com.zalravia.app.zalravia

import com.zalravia.mealplanner.overview.overviewcompact.MealPlannerOverviewCompactViewModel
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MyAppModules1_53 : Function2<Scope, ParametersHolder, MealPlannerOverviewCompactViewModel> {
    /**
     * The caller's week switcher view model must be passed as the first parameter, so this view
     * model uses that instance instead of resolving one. The other ten dependencies come from the
     * scope.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): MealPlannerOverviewCompactViewModel = MealPlannerOverviewCompactViewModel(
        sharedViewModel = p2.elementAt(0, MealPlannerWeekSwitcherViewModel::class),
        mealPlannerLocalSource = p1.get(),
        collectionRepository = p1.get(),
        mealPlannerSubscriptionHelper = p1.get(),
        mealPlannerSubscription = p1.get(),
        analytics = p1.get(),
        weekHelper = p1.get(),
        localeHelper = p1.get(),
        navigationController = p1.get(),
        shoppingListRepository = p1.get(),
        configProvider = p1.get(),
    )
}
