package com.zalravia.app.zalravia

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.PricingPresenter

/**
 * The meal planner subscription screens' definitions: their view model from its factory object
 * (the offering link and the onboarding flag passed by the screen), and
 * the pricing note they show.
 */
val mealPlannerSubscriptionScreenDefinitions = module {
    viewModel(definition = MealPlannerSubscriptionViewModelFactory)
    factory { PricingPresenter() }
}
