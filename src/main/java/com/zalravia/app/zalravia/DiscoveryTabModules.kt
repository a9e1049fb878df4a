package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.discovery.DiscoveryViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The Koin definitions of the design part (the design system and the screens on it: discovery tab,
 * fridge finds, AI chat screens, recipe detail) whose classes are in the build.
 */
val discoveryTabDefinitions = module {
    viewModel {
        DiscoveryViewModel(
            get(), get(), get(), get(), get(),
            PreferenceManager.getDefaultSharedPreferences(androidContext()),
            get(), get(), get()
        )
    }
}
