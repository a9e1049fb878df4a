package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.repository.SubscriptionRepositoryImpl
import com.zalravia.billing.viewmodel.BillingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.SubscriptionRepository

/** Billing and paywall definitions: RevenueCat's subscriptions and the paywall's view model. */
val builtbillingDefinitions = module {
    single<SubscriptionRepository> {
        SubscriptionRepositoryImpl(
            analytics = get(),
            analyticsState = get(),
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(androidContext()),
            tracking = get(),
            userDatabase = get(),
        )
    }
    viewModel {
        BillingViewModel(
            accountRepository = get(),
            analytics = get(),
            mealPlannerRepository = get(),
            navigationController = get(),
            remoteConfig = get(),
            subscriptionRepository = get(),
            tracking = get(),
            userRepository = get(),
        )
    }
}
