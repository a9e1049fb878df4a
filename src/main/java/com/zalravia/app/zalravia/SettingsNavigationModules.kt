/*
 * Declares one Koin module with a SettingsNavigationViewModel definition whose two constructor
 * arguments are resolved by type.
 */
package com.zalravia.app.zalravia

import com.zalravia.profile.settings.SettingsNavigationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The settings navigation's view model. */
val settingsNavigationDefinitions = module {
    viewModel { SettingsNavigationViewModel(get(), get()) }
}
