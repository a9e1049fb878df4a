package com.zalravia.app.zalravia

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The planner's recipe search (mealplanner/discovery/search): its view model's definition. */
val mealPlannerSearchDefinitions = module {
    viewModel(definition = MealPlannerDiscoverySearchViewModelDefinition)
}
