package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.discovery.DiscoveryViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The discovery tab's view model (com.zalravia.discovery); its preferences are the app's default
 * SharedPreferences file.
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
