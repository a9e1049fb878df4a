/*
 * Opens the meal planner's recipe, day and week bottom sheets as children of a recording Host
 * fragment. It checks which actions each sheet enables for subscribers and non-subscribers.
 * plannerSubscription signs a user up, optionally sets the mealplanner entitlement on Purchases,
 * refreshes the SubscriptionRepository and passes its answer into the sheet's newInstance. Each
 * tap is followed by idling the main looper, and the Host's calls list shows, in order, which
 * listener method each tap reached.
 */
package com.zalravia.mealplanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.DaySheetListener
import unnamed.MealPlannerRecipeListener
import unnamed.WeekSheetListener

/**
 * The meal planner's menus under MyApp's Koin modules, opened as children of the screen they report
 * to, with the planner subscription as the app's SubscriptionRepository reports it (RevenueCat
 * stand-in: unpaid unless the test buys).
 */
@RunWith(RobolectricTestRunner::class)
class MealPlannerSheetsTest {

    /**
     * Stops Koin so the next test can start it again.
     */
    @After
    fun stopApp() {
        stopKoin()
    }

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /** The screen that opens the sheets, recording what they ask of it. */
    class Host : Fragment(), MealPlannerRecipeListener, WeekSheetListener, DaySheetListener {
        /**
         * Every listener call appends one entry, such as delete:r1, so tests compare the whole
         * ordered list.
         */
        val calls = mutableListOf<String>()

        /**
         * A plain FrameLayout is enough, since the host only needs a view to exist.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext())

        /**
         * A null recipe is recorded with the text null, as Kotlin string templates print it.
         */
        override fun onNewFromFavorites(recipe: Recipe?) { calls += "favorites:${recipe?.id}" }
        override fun onSurpriseRecipe(recipe: Recipe?) { calls += "surprise:${recipe?.id}" }
        override fun onChangeDay(recipe: Recipe?) { calls += "day:${recipe?.id}" }
        override fun onAddToShoppingList(recipe: Recipe?) { calls += "shopping:${recipe?.id}" }
        override fun onDeleteRecipe(recipe: Recipe?) { calls += "delete:${recipe?.id}" }
        override fun switchToListLayout() { calls += "list" }
        override fun switchToCellsLayout() { calls += "cells" }
        override fun refillWeek() { calls += "refill" }
        override fun deleteWeek() { calls += "deleteWeek" }
        override fun duplicateWeek() { calls += "duplicate" }
        override fun fillEmptyDays() { calls += "fill" }
        override fun shareMealPlan() { calls += "share" }
        /**
         * Day actions record the date string they were given, e.g. dayFavorites:2026-12-16.
         */
        override fun selectFromFavorites(date: String) { calls += "dayFavorites:$date" }
        override fun selectRandom(date: String) { calls += "dayRandom:$date" }
    }

    /**
     * Built on first use. The theme is set before setup so the activity is created with AppTheme,
     * and commitNow adds Host synchronously so its child fragment manager is usable straight away.
     */
    private val host by lazy {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        val activity = controller.setup().get()
        Host().also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    }

    /**
     * Shown on Host's child fragment manager, so each sheet is a child of the fragment that
     * records calls. Idling runs the show transaction so the sheet's binding is ready.
     */
    private fun <T : DialogFragment> open(sheet: T): T {
        sheet.show(host.childFragmentManager, null)
        ShadowLooper.idleMainLooper()
        return sheet
    }

    /**
     * Idles after the click so any dismissal or listener call has run before the test asserts.
     */
    private fun View.tap() {
        performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * With buy, the mealplanner entitlement is set before refreshSubscription, so the refresh can
     * read it. What hasMealplanner then returns is what the sheets receive.
     */
    private fun plannerSubscription(buy: Boolean): Boolean = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        if (buy) Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        app.subscriptionRepository.refreshSubscription()
        app.subscriptionRepository.hasMealplanner()
    }

    /**
     * Its id, r1, appears in the recorded calls.
     */
    private val recipe = Recipe().apply { id = "r1" }

    @Test
    fun withoutThePlannerSubscriptionTheRecipeAndDayMenusLockTheirPremiumActions() {
        val subscribed = plannerSubscription(buy = false)

        val sheet = open(MealPlannerRecipeBottomSheetFragment.newInstance(recipe, subscribed))
        with(sheet.binding) {
            // Surprise, change day and shopping list are locked without the subscription.
            assertEquals(listOf(false, false, false), listOf(surpriseButton, changeDayButton, shoppingListButton).map { it.isEnabled })
            assertTrue(deleteButton.isEnabled && newFromFavoritesButton.isEnabled)
            deleteButton.tap()
        }
        assertEquals(listOf("delete:r1"), host.calls)
        // The sheet is no longer added after its action, so tapping an action closes it.
        assertFalse(sheet.isAdded)

        // A new day sheet is opened on the same Host, so calls still hold the earlier delete
        // entry.
        val day = open(MealPlannerDayBottomSheetFragment.newInstance("2026-12-16", subscribed))
        assertFalse(day.binding.tvSelectRandom.isEnabled)
        day.binding.tvSelectFromFavorites.tap()
        assertEquals(listOf("delete:r1", "dayFavorites:2026-12-16"), host.calls)
    }

    @Test
    fun aPlannerSubscriberGetsASurpriseRecipeFromTheRecipeMenu() {
        val subscribed = plannerSubscription(buy = true)

        val sheet = open(MealPlannerRecipeBottomSheetFragment.newInstance(recipe, subscribed))
        // With the entitlement, all three premium buttons are enabled.
        assertTrue(listOf(sheet.binding.surpriseButton, sheet.binding.changeDayButton, sheet.binding.shoppingListButton).all { it.isEnabled })
        sheet.binding.surpriseButton.tap()

        assertEquals(listOf("surprise:r1"), host.calls)
    }

    @Test
    fun theWeekMenuLocksRefillDuplicateAndFillForNonSubscribersAndKeepsATemplateUnchanged() {
        // A non-subscriber with the list layout, an unfilled week and no template flow.
        val free = open(MealPlannerBottomWeekSheetFragment.newInstance(isList = true, isFilled = false, isSubscribed = false, isTemplateFlow = false))
        with(free.binding) {
            assertEquals(listOf(false, false, false), listOf(tvRefillWeek, tvDuplicateWeek, tvFillEmptyDays).map { it.isEnabled })
            assertTrue(tvDeleteWeek.isEnabled && tvShare.isEnabled)
            // With isList true, tvListView is the visible one and tvNormalView is gone.
            assertEquals(View.VISIBLE to View.GONE, tvListView.visibility to tvNormalView.visibility)
            tvShare.tap()
        }
        // Only share was tapped, so it is the one recorded call.
        assertEquals(listOf("share"), host.calls)

        // A subscriber in the template flow still finds refill, delete and fill empty days locked
        // while duplicate stays open, so the subscription alone does not unlock every week action.
        val template = open(MealPlannerBottomWeekSheetFragment.newInstance(isList = false, isFilled = false, isSubscribed = true, isTemplateFlow = true))
        with(template.binding) {
            assertEquals(listOf(false, false, false), listOf(tvRefillWeek, tvDeleteWeek, tvFillEmptyDays).map { it.isEnabled })
            assertTrue(tvDuplicateWeek.isEnabled)
        }
    }
}
