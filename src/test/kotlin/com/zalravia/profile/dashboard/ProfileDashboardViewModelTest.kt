/*
 * Builds ProfileDashboardViewModel from Koin after a sign-up and reads its loaded state twice. The
 * first read is for a free user. The second follows after RevenueCat's shared Purchases instance
 * is given the "mealplanner" entitlement and the subscription repository is refreshed. load()
 * attaches an observer to the state LiveData, calls initUser and pumps the main looper until a
 * ProfileLoaded value arrives, giving up after 30 seconds. The second test stores one meal-planner
 * day through MealPlannerDatabaseImpl, waits for the coroutines the view model started on
 * creation, and checks that the day is still there.
 */
package com.zalravia.profile.dashboard

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import java.time.LocalDate
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SubscriptionRepository

/** The profile dashboard's data through its view model as MyApp's Koin modules build it, for a user signed up on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileDashboardViewModelTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun theProfileLoadsWithSixMonthsAndAFreeUserSeesOnlyTheBasicDiet() {
        runBlocking {
            app.signUp("ada@example.org", "secret-1")
            GlobalContext.get().get<UserRepository>().saveFoodPreferences(
                listOf(FoodPreference().apply { tag = "rt:diet_vegan"; type = "diets" }), false
            )
        }
        val free = load()
        assertEquals("Ada", free.name)
        assertEquals(0, free.favoriteCount)
        // At least six progress entries are expected, matching the six months in the test's name.
        assertTrue(free.progressData.size >= 6)
        // Without the meal planner a vegan diet shows as vegetarian.
        assertEquals("rt:diet_vegetarian", free.diet)

        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        // Blocking on refreshSubscription lets the repository take in the new entitlement before
        // the next load; without it, that load could still see a free user.
        runBlocking { GlobalContext.get().get<SubscriptionRepository>().refreshSubscription() }
        // load() fetches the view model from Koin again and reruns initUser, so the diet now
        // reflects the subscribed state.
        assertEquals("rt:diet_vegan", load().diet)
    }

    @Test
    fun openingTheDashboardKeepsTheStoredMealPlan() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val days = MealPlannerDatabaseImpl(app.realm.source)
        days.upsertDays(listOf(MealPlannerDay(date = LocalDate.now().toString())))
        val viewModel = GlobalContext.get().get<ProfileDashboardViewModel>()
        // Joins every child job of viewModelScope, so whatever the view model launched on creation
        // has finished before the day count is read. Jobs launched later are not joined.
        runBlocking { viewModel.viewModelScope.coroutineContext.job.children.toList().joinAll() }
        assertEquals(1, days.all.size)
    }

    private fun load(): DashboardState.ProfileLoaded {
        val viewModel = GlobalContext.get().get<ProfileDashboardViewModel>()
        var loaded: DashboardState.ProfileLoaded? = null
        // observeForever needs no lifecycle owner. Only a ProfileLoaded value is kept, so earlier
        // loading states are ignored.
        viewModel.state.observeForever { if (it is DashboardState.ProfileLoaded) loaded = it }
        viewModel.initUser(skipVerification = true)
        val end = System.currentTimeMillis() + 30_000
        // Each round idles the main looper so posted LiveData updates are delivered, then sleeps
        // 10 ms so background work can progress; check ends the loop after 30 seconds.
        while (loaded == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return loaded!!
    }
}
