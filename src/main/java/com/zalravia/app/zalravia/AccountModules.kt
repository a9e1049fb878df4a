package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.profile.account.creation.AccountCreationViewModel
import com.zalravia.profile.guestpass.GuestPassViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.NewsletterHelper

/**
 * The account and settings screens' definitions (account creation, settings, account page, FAQ
 * address, guest pass, language list) and NewsletterHelper.
 */
val accountDefinitions = module {
    // The onboarding flag it reads and writes lives in the app's default preferences, as the
    // launch screen's view model reads it.
    viewModel {
        AccountCreationViewModel(
            get(), get(), get(), get(), get(), get(), get(),
            PreferenceManager.getDefaultSharedPreferences(androidContext()),
            get(), get(), get(), get()
        )
    }
    single { NewsletterHelper(get(), get()) }
    viewModel(definition = SettingsViewModelFactory)
    // The settings' account page: logout and account deletion.
    viewModel(definition = AccountViewModelFactory)
    // The FAQ page's address in the app's language.
    viewModel(definition = LocaleSettingsDefinition.instance)
    // The guest pass screen: the invitation from the backend.
    viewModel { GuestPassViewModel(accountRepository = get(), navigationController = get()) }
    // The language list the settings' language row opens (profile/edit/language).
    viewModel {
        com.zalravia.profile.edit.language.EditLanguageViewModel(
            analytics = get(), localeHelper = get(), analyticsState = get(), navigationController = get(), userRepository = get()
        )
    }
}
