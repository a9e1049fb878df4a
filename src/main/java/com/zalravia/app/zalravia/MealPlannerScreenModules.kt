package com.zalravia.app.zalravia

import com.zalravia.mealplanner.viewmodel.MealPlannerDietViewModel
import com.zalravia.mealplanner.viewmodel.MealPlannerNavigationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The meal planner screens' definitions: the curated-plan flow (MealPlannerNavigationFragment,
 * its start day passed in) and its diet page; the choose-cart activity's view model from its
 * definition (MealPlannerChooseCartViewModelDefinition).
 */
val mealPlannerScreenDefinitions = module {
    viewModel { params ->
        MealPlannerNavigationViewModel(
            startDay = params.get(),
            analytics = get(),
            mealPlannerRepository = get(),
            navigationController = get(),
            preferences = get(),
            weekHelper = get(),
        )
    }
    viewModel { MealPlannerDietViewModel(tracking = get(), userRepository = get()) }
    viewModel(definition = MealPlannerChooseCartViewModelDefinition)
}
