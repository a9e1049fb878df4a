/*
 * Builds the themes view model by hand on the repositories that AppRepositories exposes and drives
 * it without any screen. The meal plan repository it uses runs its coroutines on
 * Dispatchers.Unconfined. One test signs up without the planner entitlement and checks the lock
 * flag of each theme. The other grants access in billing, the subscription repository and the
 * backend user. It then loads a theme's recipes and compares the days planned locally with the
 * plan the backend stores. Both read the view model's output through shownThemes.
 */
package com.zalravia.mealplanner.choosetheme

import com.zalravia.app.zalravia.repository.awaitMain
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.helper.LocaleHelper
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import com.zalravia.mealplanner.data.MealPlannerRepositoryImpl
import com.zalravia.network.webservice.mealplanner.main.WebserviceMealPlanner
import com.zalravia.network.webservice.mealplanner.subscription.WebserviceMealPlannerSubscriptionImpl
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Choosing a theme for the week: subscribers get every theme and a week planned from it; others see the paid ones locked. */
@RunWith(RobolectricTestRunner::class)
class MealPlannerThemesTest {

    /** AppRepositories sets billing back to unpaid after each test. */
    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Lazy, so it is first built inside a test body after the rule chain has run, not when JUnit
     * constructs the class; the plan repository and the view model share this one instance.
     */
    private val weekHelper by lazy { WeekHelper(app.locale, app.analytics) }

    /** The meal plan as the app builds it, with the planner's access from billing (the RevenueCat stand-in). */
    private val plans by lazy {
        // The same recipes web service goes both to the planner web service and to the repository.
        val recipes = WebserviceRecipeImpl(app.users)
        // Dispatchers.Unconfined starts the repository's coroutines in the calling thread instead
        // of on a separate dispatcher.
        MealPlannerRepositoryImpl(
            MealPlannerDatabaseImpl(app.realm.source), app.recipes, app.users,
            WebserviceMealPlanner(app.subscriptionRepository, app.users, recipes), recipes, weekHelper, app.analytics, app.locale, Dispatchers.Unconfined
        )
    }

    private val themes by lazy {
        MealPlannerThemesViewModel(
            plans, true, WebserviceMealPlannerSubscriptionImpl(app.users), app.analytics, LocaleHelper(app.context),
            weekHelper, NavigationController(), app.userRepository
        )
    }

    /**
     * Null until the view model's state is Themes, which is what the awaitMain calls below wait
     * for.
     */
    private fun shownThemes() = (themes.uiState.value as? MealPlannerThemesState.Themes)?.themes

    @Test
    fun withoutThePlannerThePaidThemesAreLocked() = runBlocking {
        app.signUp("ada@mail.example", "secret1")

        themes.loadThemes()
        awaitMain { shownThemes() != null }

        // Keyed by theme id: p1 stays free, while p2 is locked for a user without the entitlement.
        assertEquals(mapOf("p1" to false, "p2" to true), shownThemes()!!.associate { it.id to it.isLocked })
    }

    @Test
    fun aChosenThemePlansTheWeekWithItsRecipes() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        // Access is granted in three places: billing's entitlement, the refreshed subscription
        // repository and the backend user's flag, which is written straight into the backend's
        // data.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        app.subscriptionRepository.refreshSubscription()
        app.backend.data.findByEmail("ada@mail.example")!!.mealplannerSubscribed = true

        themes.loadThemes()
        awaitMain { shownThemes() != null }
        // single fails the test if p2 is missing or listed more than once.
        val theme = shownThemes()!!.single { it.id == "p2" }
        assertTrue(!theme.isLocked)

        themes.loadThemeRecipes(theme)
        val server = { app.backend.data.findByEmail("ada@mail.example")!!.plan.values.filter { it.recipes.isNotEmpty() } }
        // Waits on the backend's plan rather than the local one, so the upload has reached the
        // backend before either side is read.
        awaitMain { server().isNotEmpty() }

        val planned = plans.mealPlanDays().value.filter { it.recipes.isNotEmpty() }
        assertTrue(planned.isNotEmpty())
        assertTrue(planned.all { it.presetId == "p2" && it.title == "High protein" })
        // Every planned recipe must be one whose backend entry carries the diet_high_protein tag.
        val proteinRecipes = app.backend.data.recipes.values.filter { "diet_high_protein" in it.activeTags }.map { it.id }.toSet()
        assertTrue(planned.flatMap { it.recipes }.all { it.id in proteinRecipes })
        // Both sides become maps from date to recipe ids, so the order in which days are listed
        // does not matter.
        assertEquals(planned.associate { it.date to it.recipes.map { r -> r.id } }, server().associate { it.date to it.recipes })
    }
}
