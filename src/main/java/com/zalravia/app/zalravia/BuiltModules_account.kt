package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.core.ui.imageupload.ImageUploadViewModel
import com.zalravia.profile.account.creation.AccountCreationViewModel
import com.zalravia.profile.account.email.EditEmailViewModel
import com.zalravia.profile.account.name.EditNameViewModel
import com.zalravia.profile.account.password.EditPasswordViewModel
import com.zalravia.profile.account.password.PasswordResetViewModel
import com.zalravia.profile.account.signup.SignUpViewModel
import com.zalravia.profile.dashboard.ProfileDashboardViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.LocaleViewModel
import unnamed.NewsletterHelper

/** The Koin definitions of the account part's classes in the build. */
val builtaccountDefinitions = module {
    // The onboarding flag it reads and writes lives in the app's default preferences, as the
    // launch screen's view model reads it.
    viewModel {
        AccountCreationViewModel(
            get(), get(), get(), get(), get(), get(), get(),
            PreferenceManager.getDefaultSharedPreferences(androidContext()),
            get(), get(), get(), get()
        )
    }
    viewModel {
        SignUpViewModel(
            accountRepository = get(), analytics = get(), favoriteRepository = get(),
            navigationController = get(), tracking = get()
        )
    }
    single { NewsletterHelper(get(), get()) }
    viewModel(definition = SettingsViewModelFactory)
    viewModel {
        ProfileDashboardViewModel(
            accountRepository = get(), favoriteRepository = get(), localeHelper = get(),
            navigationController = get(), recipeRepository = get(), remoteConfig = get(),
            sharedPreferences = get(), subscriptionRepository = get(), userRepository = get()
        )
    }
    // The settings graph's screens (profile/account): name, email, password and its reset.
    viewModel { EditNameViewModel(analytics = get(), userRepository = get()) }
    viewModel { EditPasswordViewModel(analytics = get(), userRepository = get()) }
    viewModel { PasswordResetViewModel(accountRepository = get(), analytics = get(), userRepository = get()) }
    viewModel {
        EditEmailViewModel(
            analytics = get(), navigationController = get(), preferences = get(), userRepository = get()
        )
    }
    // The settings' account page: logout and account deletion.
    viewModel(definition = AccountViewModelFactory)
    // The profile picture upload of the profile dashboard (core/ui/imageupload).
    viewModel { ImageUploadViewModel(userRepository = get()) }
    // The FAQ page's address in the app's language.
    viewModel { LocaleViewModel(localeManager = get()) }
}
