package com.zalravia.app.zalravia

import com.zalravia.profile.settings.SettingsNavigationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The Koin definitions of the launch chain's classes in the build. */
val settingsNavigationDefinitions = module {
    viewModel { SettingsNavigationViewModel(get(), get()) }
}
