package com.zalravia.app.zalravia

import com.zalravia.onboarding.premium.PremiumOnboardingViewModel
import com.zalravia.profile.settings.ingredients.IngredientSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The profile part's definitions: the admin settings, the premium onboarding, the ingredient settings. */
val builtprofileDefinitions = module {
    viewModel(definition = AdminSettingsViewModelDefinition.instance)
    viewModel { PremiumOnboardingViewModel(navigationController = get(), recipeRepository = get(), subscriptionRepository = get()) }
    viewModel { params -> IngredientSettingsViewModel(context = params.get(), userRepository = get()) }
}
