/*
 * Signs up a user with no planner entitlement, opens the planner tab through the bottom navigation
 * and waits for the empty-week page inside it. It then checks that the subscription helper reports
 * the user as unsubscribed. It also checks that the host moves on to the subscription screen
 * showing the restore label, and that tapping restore opens a TextDialog while the repository
 * still reports no planner.
 */
package com.zalravia.mealplanner.subscription

import com.zalravia.app.zalravia.repository.awaitMain
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.helper.MealPlannerSubscriptionHelper
import com.zalravia.core.presentation.dialogs.TextDialog
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherFragment
import com.zalravia.mealplanner.subscription.view.MealPlannerSubscriptionFragment
import com.zalravia.mealplanner.ui.MealPlannerEmptyWeekFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.SubscriptionRepository

/**
 * The meal planner subscription screen for a signed-up user without the planner subscription (the
 * RevenueCat stand-in answers unpaid): NavigationActivity's planner tab shows the empty week, the
 * planner's premium check (MealPlannerSubscriptionHelper) turns the user away to
 * main_navigation's subscription screen, and restoring there finds nothing to restore: the error
 * dialog shows and the planner stays locked.
 */
@RunWith(RobolectricTestRunner::class)
class MealPlannerSubscriptionTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Collects the text of every TextView depth-first in child order; buttons extend TextView, so
     * their labels are included, and the restore-label check relies on this.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun anUnpaidUserIsSentFromThePlannerTabToTheSubscriptionScreen() {
        runBlocking { app.signUp("unpaid@example.com", "secret123") }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // Setting selectedItemId runs the same selection path as a tap on that item.
        activity.binding.navigation.selectedItemId = R.id.mealPlannerWeekSwitcherFragment
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        awaitMain {
            val tab = host.childFragmentManager.primaryNavigationFragment as? MealPlannerWeekSwitcherFragment
            // orEmpty covers the moments before the tab and its child manager exist, so the wait
            // keeps polling instead of throwing.
            tab?.childFragmentManager?.fragments.orEmpty().any { it is MealPlannerEmptyWeekFragment }
        }

        val koin = GlobalContext.get()
        assertFalse(koin.get<MealPlannerSubscriptionHelper>().isSubscribed())

        var screen: MealPlannerSubscriptionFragment? = null
        // A second wait: the test expects the empty-week page first and the subscription screen
        // only after it.
        awaitMain {
            screen = host.childFragmentManager.primaryNavigationFragment as? MealPlannerSubscriptionFragment
            screen?.view != null
        }
        assertEquals(R.id.mealPlannerSubscriptionFragment, host.navController.currentDestination?.id)
        val view = screen!!.requireView()
        // The message lists every text found, so a failure shows what the screen held instead.
        assertTrue(view.texts().toString(), activity.getString(R.string.mealplanner_subscription_button_restore_purchases) in view.texts())

        view.requireViewById<View>(R.id.restoreButton).performClick()
        awaitMain { screen!!.childFragmentManager.fragments.any { it is TextDialog } }
        // Restoring with nothing to restore must leave the planner locked.
        assertFalse(koin.get<SubscriptionRepository>().hasMealplanner())
    }
}
