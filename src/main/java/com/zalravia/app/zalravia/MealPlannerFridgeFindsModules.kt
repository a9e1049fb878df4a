package com.zalravia.app.zalravia

import com.zalravia.mealplanner.fridgefinds.domain.FridgeFindsRepository
import com.zalravia.mealplanner.fridgefinds.domain.FridgeFindsRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The planner's fridge finds (mealplanner/fridgefinds): its repository and its view model's definition. */
val mealPlannerFridgeFindsDefinitions = module {
    single<FridgeFindsRepository> { FridgeFindsRepositoryImpl(get(), get()) }
    viewModel(definition = FridgeFindsViewModelDefinition)
}
