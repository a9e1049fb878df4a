package com.zalravia.app.zalravia

import com.zalravia.mealplanner.MealplannerService
import com.zalravia.mealplanner.chooserecipe.MealPlannerRecipeChooserViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.MealPlannerOverviewHelper
import unnamed.UserSettingsHelper

/**
 * The Realm Java generation of the meal planner: its service on the app's one store and the
 * planner webservice, and the recipe chooser's view model (the recipe to replace passed by the screen).
 */
val mealPlannerServiceDefinitions = module {
    single { MealplannerService(get(), UserSettingsHelper(get()), get(), get(), get()) }
    factory { MealPlannerOverviewHelper() }
    viewModel { params -> MealPlannerRecipeChooserViewModel(params.getOrNull(), get(), get(), get(), get()) }
}
