package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.onboarding.OnboardingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The onboarding part's definitions: the view models of the onboarding flow. SharedPreferences is the
 * app's default file, as the launch screen's view model has it (it reads ONBOARDING_FINISHED there).
 */
val builtonboardDefinitions = module {
    viewModel {
        OnboardingViewModel(
            analytics = get(),
            analyticsState = get(),
            deepLinkRepository = get(),
            favoriteRepository = get(),
            localeHelper = get(),
            navigationController = get(),
            recipeRepository = get(),
            remoteConfig = get(),
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(androidContext()),
            subscriptionRepository = get(),
            tracking = get(),
            userRepository = get()
        )
    }
}
