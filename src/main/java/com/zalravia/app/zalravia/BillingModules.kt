package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.fragments.promocode.PromocodeViewModel
import com.zalravia.billing.viewmodel.BillingViewModel
import com.zalravia.billing.viewmodel.BottomSheetPaywallViewModel
import com.zalravia.billing.viewmodel.FoodPreferencesPaywallViewModel
import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import com.zalravia.core.webservice.RecipeWebservice
import org.koin.dsl.module
import unnamed.AnalyticsTracker
import unnamed.AvoAnalyticsTracker

/**
 * Billing and tracking definitions: RevenueCat's subscriptions, the paywall's view model and the
 * app's tracker (Avo's client on its destinations).
 */
val billingDefinitions = module {
    // SubscriptionRepository (SubscriptionRepositoryDefinition) and AvoTracking (TrackingServiceDefinition) come from myAppModules.
    // The Avo client is built once, when the tracker is first asked for: nothing else starts it.
    single<AnalyticsTracker> {
        AvoAnalyticsTracker(get(), get(), PreferenceManager.getDefaultSharedPreferences(androidContext())).also { it.init() }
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
    // The paywall navigation screen hands its nav args: onboarding flag, offering link, recipe id, paywall type.
    viewModel { (isOnboarding: Boolean, offeringLink: String?, recipeId: String, type: String) ->
        PaywallNavigationViewModel(
            isOnboarding, offeringLink, recipeId, type,
            accountRepository = get(), analytics = get(), localeHelper = get(), mealPlannerRepository = get(),
            navigationController = get(), recipeRepository = get(), remoteConfig = get(),
            subscriptionRepository = get(), tracking = get(), userRepository = get(),
        )
    }
    viewModel(definition = CancellationListViewModelFactory)
    viewModel(definition = CancellationDiscountViewModelFactory)
    viewModel(definition = ManageSubscriptionViewModelFactory)
    viewModel { PromocodeViewModel(webserviceRecipe = get<RecipeWebservice>() as WebserviceRecipeImpl, analytics = get(), navigationController = get()) }
    viewModel {
        BottomSheetPaywallViewModel(
            accountRepository = get(), analytics = get(), mealPlannerRepository = get(), navigationController = get(),
            remoteConfig = get(), subscriptionRepository = get(), tracking = get(), userRepository = get(),
        )
    }
    viewModel {
        FoodPreferencesPaywallViewModel(
            accountRepository = get(), analytics = get(), mealPlannerRepository = get(), navigationController = get(),
            remoteConfig = get(), subscriptionRepository = get(), tracking = get(), userRepository = get(),
        )
    }
}
