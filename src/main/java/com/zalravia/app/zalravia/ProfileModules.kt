package com.zalravia.app.zalravia

import com.zalravia.onboarding.premium.PremiumOnboardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The profile part's definitions: the admin settings, the premium onboarding, the ingredient settings. */
val profileDefinitions = module {
    viewModel(definition = AdminSettingsViewModelDefinition.instance)
    viewModel { PremiumOnboardingViewModel(navigationController = get(), recipeRepository = get(), subscriptionRepository = get()) }
    // The settings' "I don't eat" page: its factory object (the Context passed in).
    viewModel(definition = IngredientSettingsViewModelFactory)
}
