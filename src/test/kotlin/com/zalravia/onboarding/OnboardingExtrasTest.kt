package com.zalravia.onboarding

import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** What's new and the premium onboarding, opened by their NavigationController calls in NavigationActivity. */
@RunWith(RobolectricTestRunner::class)
class OnboardingExtrasTest {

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
    fun whatsNewOpensAndItsButtonOpensTheChat() {
        start()
        navigation.openWhatsNew()
        app.awaitMain { host.childFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals("WhatsNewBottomSheetFragment", sheet.javaClass.simpleName)

        // Its one slide's button opens the AI chat and closes the sheet.
        sheet.dialog!!.findViewById<Button>(R.id.actionButton)!!.performClick()
        app.awaitMain { host.navController.currentDestination?.id == R.id.chatFragment }
        assertTrue(navigation.isChatEnabled)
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
