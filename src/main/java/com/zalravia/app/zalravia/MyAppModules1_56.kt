package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MyAppModules1_56 : Function2<Scope, ParametersHolder, MealPlannerWeekSwitcherViewModel> {
    /**
     * A Boolean for isReadOnly is required as the first parameter. Preferences are the default
     * SharedPreferences file, built from a Context resolved from the scope.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): MealPlannerWeekSwitcherViewModel = MealPlannerWeekSwitcherViewModel(
        isReadOnly = p2.elementAt(0, Boolean::class),
        subscriptionStore = p1.get(),
        preferences = PreferenceManager.getDefaultSharedPreferences(p1.get()),
        collectionRepository = p1.get(),
        mealPlannerSubscriptionHelper = p1.get(),
        mealPlannerSubscription = p1.get(),
        weekHelper = p1.get(),
        navigationController = p1.get(),
        experimentManager = p1.get(),
    )
}
