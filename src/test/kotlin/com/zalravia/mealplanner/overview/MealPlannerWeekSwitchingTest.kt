/*
 * Drives the week switcher's view model with hand-built interface objects: a billing object whose
 * paid answer the test flips, and a plans repository and analytics webservice that fail the test
 * when called. An unpaid forward step must send the navigation controller to the paywall and leave
 * the week helper's selected date as it was. Once paid, next and previous steps must move that
 * date by whole weeks.
 */
package com.zalravia.mealplanner.overview

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.LocaleManager
import unnamed.MealPlannerRepository
import unnamed.SubscriptionRepository
import unnamed.Webservice

/** Switching the planned week: only meal-planner subscribers move between weeks, others get the paywall. */
@RunWith(RobolectricTestRunner::class)
class MealPlannerWeekSwitchingTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Builds an object of interface T with java.lang.reflect.Proxy. Every method, toString, equals
     * and hashCode included, returns answer(method name) and ignores the arguments. A throwing
     * answer makes any unexpected call fail the test with the method's name.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun weeksSwitchOnlyForSubscribersOthersGetThePaywall() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val analytics = Analytics(context, MixpanelAPI.getInstance(context, "test", false), fake<Webservice> { throw AssertionError(it) })
        val weeks = WeekHelper(LocaleManager(context), analytics)
        val navigation = NavigationController()
        // The billing stand-in answers unpaid until this test sets it paid.
        var paid = false
        // The lambda reads paid on each call, so setting it later changes the answer without
        // rebuilding the object.
        val billing = fake<SubscriptionRepository> {
            when (it) {
                "hasMealplanner" -> paid
                "observeEntitlements" -> MutableStateFlow(emptyList<String>())
                else -> throw AssertionError(it)
            }
        }
        val plans = fake<MealPlannerRepository> { throw AssertionError(it) }
        val switcher = MealPlannerWeekSwitcherViewModel(
            context.getSharedPreferences("planner", 0), plans, weeks, navigation, false, billing, emptyList()
        )
        // Runs the main-thread work queued during construction before the starting date is read.
        ShadowLooper.idleMainLooper()
        val start = weeks.selectedDate

        switcher.nextWeek()
        val command = navigation.navigationFlow.first() as NavigationController.Command.Navigate
        assertEquals(com.zalravia.core.R.id.paywallFragment, command.destinationId)
        assertEquals(start, weeks.selectedDate)

        paid = true
        switcher.nextWeek()
        ShadowLooper.idleMainLooper()
        assertEquals(start.plusWeeks(1), weeks.selectedDate)
        switcher.previousWeek()
        switcher.previousWeek()
        ShadowLooper.idleMainLooper()
        // Worked number: start plus one week, then two weeks back, gives start minus one week.
        assertEquals(start.minusWeeks(1), weeks.selectedDate)
    }
}
