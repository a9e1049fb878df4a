/*
 * Starts the real NavigationActivity or OnboardingActivity under Robolectric and sends commands
 * through the Koin-held NavigationController. It idles the main looper so the collecting activity
 * has acted before the assertions. The bottom-bar test reads the selected item and the badge
 * straight off the activity's binding. The onboarding test checks that a navigate-once command
 * reaches the onboarding's nav controller and that the next command stays on the flow.
 */
package com.zalravia.core.presentation

import android.os.Looper
import androidx.core.os.bundleOf
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.onboarding.OnboardingActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The app's NavigationController commands reaching the activity that collects them (NavigationActivity, OnboardingActivity). */
@RunWith(RobolectricTestRunner::class)
class NavigationControllerTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Resolved on each use from the Koin context of the running test.
     */
    private val navigation get() = GlobalContext.get().get<NavigationController>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTabCommandSwitchesNavigationActivitysBottomBarAndABadgeLandsOnItsTab() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val bar = activity.binding.navigation

        // Each tab command selects the bottom bar item of its fragment; here the shopping list tab
        // selects shoppingListFragment.
        navigation.navigateToTab(NavigationController.Tab.SHOPPING_LIST)
        idle()
        assertEquals(R.id.shoppingListFragment, bar.selectedItemId)

        navigation.navigateToTab(NavigationController.Tab.MEAL_PLANNER)
        // Both commands are sent before idling; afterwards the bar shows the meal planner tab and
        // a visible badge on the favorites item.
        navigation.showBadge(NavigationController.Tab.FAVORITES.id())
        idle()
        assertEquals(R.id.mealPlannerWeekSwitcherFragment, bar.selectedItemId)
        assertTrue(bar.getBadge(R.id.favoriteFragment)!!.isVisible)
    }

    @Test
    fun aNavigateOnceEventReachesOnboardingActivityWhichThenStopsCollecting() {
        app.users.get()
        // The welcome screen's scale animation never ends: frames wait for the clock, so idle() returns.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()

        navigation.navigateOnce(R.id.onboardingFragment, bundleOf("page" to 2))
        idle()
        // The bundle reaches the onboarding destination as its arguments, so page 2 is read back
        // as 2.
        assertEquals(2, activity.navController.currentBackStackEntry?.arguments?.getInt("page"))

        // Later commands are left for the next collector (NavigationActivity) instead of the finished onboarding.
        navigation.openFavorites()
        idle()
        // Read directly off the flow within two seconds; finding openFavorites' command still
        // there shows the onboarding did not consume it.
        val next = runBlocking { withTimeout(2_000) { navigation.navigationFlow.first() } }
        assertEquals(R.id.favoriteFragment, (next as NavigationController.Command.Navigate).destinationId)
    }
}
