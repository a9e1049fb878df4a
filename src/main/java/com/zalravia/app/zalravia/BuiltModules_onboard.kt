package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.core.repository.DeepLinkRepositoryImpl
import com.zalravia.onboarding.OnboardingViewModel
import com.zalravia.onboarding.ui.reminder.ReminderViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.DeepLinkRepository

/**
 * The onboarding part's definitions: the view models of the onboarding flow. SharedPreferences is the
 * app's default file, as the launch screen's view model has it (it reads ONBOARDING_FINISHED there).
 */
val builtonboardDefinitions = module {
    // The launch screen and the onboarding read the deferred deep link from the default preferences.
    single<DeepLinkRepository> { DeepLinkRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(androidContext())) }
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
    viewModel { ReminderViewModel(get(), get(), get(), get(), get()) }
}
