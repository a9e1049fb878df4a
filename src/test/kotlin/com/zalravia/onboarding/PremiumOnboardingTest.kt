package com.zalravia.onboarding

import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The premium onboarding, opened by its NavigationController call in NavigationActivity. A class of its own: its pages
 * turn on Compose's main-thread clock, which a screen left running by an earlier test in the same JVM (the chat that
 * what's new opens) can leave stalled.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumOnboardingTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private lateinit var activity: NavigationActivity
    private val navigation get() = GlobalContext.get().get<NavigationController>()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment

    private fun start() {
        activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
    }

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
        app.awaitMain { host.navController.currentDestination?.id == R.id.mealPlannerWeekSwitcherFragment }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ONBOARDING_FINISHED", false))
    }
}
