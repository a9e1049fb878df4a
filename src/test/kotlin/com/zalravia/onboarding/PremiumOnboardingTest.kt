package com.zalravia.onboarding

import com.zalravia.app.zalravia.repository.awaitMain
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.OpenedByController
import com.zalravia.app.zalravia.R
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The premium onboarding, opened by its NavigationController call in NavigationActivity. A class of its own: its pages
 * turn on Compose's main-thread clock, which a screen left running by an earlier test in the same JVM (the chat that
 * what's new opens) can leave stalled.
 */
class PremiumOnboardingTest : OpenedByController() {

    @Test
    fun thePremiumOnboardingTurnsItsPagesAndItsButtonEndsTheOnboarding() {
        start()
        navigation.openPremiumOnboarding(isOnboarding = true)
        val screen = ComposeScreen { activity }
        screen.waitFor("Welcome to Premium")
        assertTrue("Browse all recipes" in screen.texts())

        // The pages turn on their own; on the meal planner's page its button ends the onboarding there.
        screen.waitFor("Plan my meals")
        screen.tap(screen.nodes().first { with(screen) { "Plan my meals" in it.texts() } })
        awaitMain { host.navController.currentDestination?.id == R.id.mealPlannerWeekSwitcherFragment }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ONBOARDING_FINISHED", false))
    }
}
