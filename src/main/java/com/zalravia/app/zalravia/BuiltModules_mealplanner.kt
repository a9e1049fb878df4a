package com.zalravia.app.zalravia

import com.zalravia.mealplanner.choosetheme.MealPlannerThemesViewModel
import com.zalravia.mealplanner.data.MealPlannerRepositoryImpl
import com.zalravia.mealplanner.overview.overviewcompact.MealPlannerOverviewCompactViewModel
import com.zalravia.mealplanner.overview.overviewlarge.MealPlannerOverviewLargeViewModel
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import com.zalravia.network.webservice.mealplanner.main.WebserviceMealPlanner
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.MealPlannerOps
import unnamed.MealPlannerRepository

/**
 * The meal planner's definitions whose classes are in the build. The week overviews take the
 * week switcher's view model (their shared view model) as their parameter, the themes screen
 * whether it was opened from the meal plan.
 */
val builtmealplannerDefinitions = module {
    single { WebserviceMealPlanner(get(), get(), get()) }
    single<MealPlannerRepository> { MealPlannerRepositoryImpl(get(), get(), get(), get(), get(), get()) }
    single { MealPlannerOps() }
    viewModel { (shared: MealPlannerWeekSwitcherViewModel) ->
        MealPlannerOverviewCompactViewModel(shared, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { (shared: MealPlannerWeekSwitcherViewModel) ->
        MealPlannerOverviewLargeViewModel(shared, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel { (fromMealplan: Boolean) ->
        MealPlannerThemesViewModel(get(), fromMealplan, get(), get(), get(), get(), get(), get())
    }
}
