package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.activities.navigation.NavigationViewModel
import com.zalravia.app.zalravia.deeplinks.DeepLinkViewModel
import com.zalravia.core.ui.appUpdate.AppUpdateViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.TermsHelper

/** The Koin definitions of NavigationActivity and the deep links (nav part). */
val builtnavDefinitions = module {
    viewModel<NavigationViewModel>(definition = NavigationViewModelDefinition)
    viewModel<DeepLinkViewModel>(definition = DeepLinkViewModelDefinition)
    viewModel { AppUpdateViewModel(get(), get()) }
    single { TermsHelper(androidContext()) }
}
