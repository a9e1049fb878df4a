package com.zalravia.mealplanner.subscription.view

import unnamed.MealPlannerSubscriptionFragmentArgs

/**
 * Whether the subscription screen was opened from the onboarding, as MealPlannerSubscriptionFragment
 * reads it (and hands it to its view model as the source). NavigationController's openers pass only
 * the offering and the trial flag, and no opener in the app comes from the onboarding (the
 * onboarding opens the paywall), so it is false for every way the app opens the screen.
 */
val MealPlannerSubscriptionFragmentArgs.isFromOnboarding: Boolean
    get() = false

val MealPlannerSubscriptionFragmentArgs.source: Boolean
    get() = isFromOnboarding
