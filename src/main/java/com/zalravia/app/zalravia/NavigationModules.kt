package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.activities.navigation.NavigationViewModel
import com.zalravia.app.zalravia.deeplinks.DeepLinkViewModel
import com.zalravia.app.zalravia.fragments.subscription.SubscriptionForceLoginViewModel
import com.zalravia.billing.viewmodel.TermsBillingViewModel
import com.zalravia.core.ui.appUpdate.AppUpdateViewModel
import androidx.preference.PreferenceManager
import com.zalravia.profile.viewmodel.SignUpViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.NavigationRepository
import unnamed.NewsletterConfig
import unnamed.SubscriptionNavigator

/**
 * The Koin definitions of NavigationActivity and the deep links (nav part); the repositories their
 * view models take come from the other modules MyApp starts.
 */
val navigationDefinitions = module {
    viewModel<NavigationViewModel>(definition = NavigationViewModelDefinition)
    viewModel<DeepLinkViewModel>(definition = DeepLinkViewModelDefinition)
    viewModel { AppUpdateViewModel(get(), get()) }
    // The reminder alarms open NavigationActivity through it.
    single(definition = PendingIntentFactory)
    // The paywall NavigationController.openPaywall opens (PaywallFragment): its offering and
    // onboarding arguments first, as the fragment hands them.
    viewModel { (offering: String?, onboarding: Boolean) ->
        TermsBillingViewModel(offering, onboarding, get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The subscription forced login (SubscriptionForceLoginActivity): its navigation and the view
    // model its screens share.
    single { NavigationRepository() }
    single { SubscriptionNavigator(get()) }
    viewModel<SubscriptionForceLoginViewModel>(definition = SubscriptionForceLoginViewModelDefinition.instance)
    // Its start screen's Facebook/Google sign-in (profile/viewmodel's SignUpViewModel, as AccountCreationViewModel
    // takes it) and the privacy dialog's newsletter flag.
    viewModel {
        SignUpViewModel(
            get(), get(), get(), get(), get(),
            PreferenceManager.getDefaultSharedPreferences(androidContext()),
            get(), get(), get()
        )
    }
    single { NewsletterConfig(get()) }
}
