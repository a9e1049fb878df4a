package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.ui.R
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MyAppModules1_56 : Function2<Scope, ParametersHolder, MealPlannerWeekSwitcherViewModel> {
    /**
     * A Boolean for isTemplateFlow is required as the first parameter. Preferences are the default
     * SharedPreferences file, built from a Context resolved from the scope.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): MealPlannerWeekSwitcherViewModel = MealPlannerWeekSwitcherViewModel(
        isTemplateFlow = p2.elementAt(0, Boolean::class),
        subscriptionRepository = p1.get(),
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(p1.get()),
        mealPlannerRepository = p1.get(),
        weekHelper = p1.get(),
        navigationController = p1.get(),
        // The weekdays' names, Monday first (the template flow's day titles), as the week
        // pickers name them.
        localizedWeekDays = listOf(
            R.string.week_day_monday,
            R.string.week_day_tuesday,
            R.string.week_day_wednesday,
            R.string.week_day_thursday,
            R.string.week_day_friday,
            R.string.week_day_saturday,
            R.string.week_day_sunday,
        ).map { p1.get<Context>().getString(it) },
    )
}
