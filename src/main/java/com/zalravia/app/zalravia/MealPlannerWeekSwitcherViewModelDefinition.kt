package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MealPlannerWeekSwitcherViewModelDefinition : Function2<Scope, ParametersHolder, MealPlannerWeekSwitcherViewModel> {
    /**
     * A Boolean for the template flow is required as the first parameter. Preferences are the
     * default SharedPreferences file, built from a Context resolved from the scope; the week days a
     * template's days are titled with are the app's week-day names, Monday first.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MealPlannerWeekSwitcherViewModel = MealPlannerWeekSwitcherViewModel(
        isTemplateFlow = parameters.elementAt(0, Boolean::class),
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(scope.get()),
        mealPlannerRepository = scope.get(),
        weekHelper = scope.get(),
        navigationController = scope.get(),
        subscriptionRepository = scope.get(),
        localizedWeekDays = scope.get<Context>().let { context ->
            listOf(
                R.string.week_day_monday,
                R.string.week_day_tuesday,
                R.string.week_day_wednesday,
                R.string.week_day_thursday,
                R.string.week_day_friday,
                R.string.week_day_saturday,
                R.string.week_day_sunday
            ).map { context.getString(it) }
        },
    )
}
