package com.zalravia.mealplanner.overview

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.stubs.backend.PlanDay
import com.zalravia.mealplanner.bottomsheet.MealPlannerRecipeBottomSheetFragment
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import com.zalravia.mealplanner.overview.overviewlarge.MealPlannerWeekOverviewLargeFragment
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherFragment
import io.realm.kotlin.ext.realmListOf
import com.zalravia.app.zalravia.ComposeScreen
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The meal planner tab as NavigationActivity opens it (its bottom navigation), on MyApp's modules,
 * the app's realm and the stub backend: the week switcher loads the subscriber's plan from the
 * backend and shows its recipes; the overview's shopping-list button puts the week's ingredients
 * on a new shopping list.
 */
@RunWith(RobolectricTestRunner::class)
class MealPlannerTabTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /** A meal-planner subscriber whose plan for today is on the backend only (not in the realm). */
    private fun subscriberWithPlannedDay() {
        runBlocking {
            app.signUp("planner@example.com", "secret123")
            app.mealPlannerRepository.saveRecipes(
                listOf(MealPlannerDay(date = LocalDate.now().toString(), recipes = realmListOf(Recipe(id = "r1"), Recipe(id = "r2"))))
            )
        }
        MealPlannerDatabaseImpl(app.realm.source).deleteDays(emptyList(), not = true)
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
    }

    private fun openTab(): MealPlannerWeekSwitcherFragment {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        activity.binding.navigation.selectedItemId = R.id.mealPlannerWeekSwitcherFragment
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        var tab: MealPlannerWeekSwitcherFragment? = null
        awaitMain { tab = host.childFragmentManager.primaryNavigationFragment as? MealPlannerWeekSwitcherFragment; tab?.view != null }
        assertEquals(R.id.mealPlannerWeekSwitcherFragment, host.navController.currentDestination?.id)
        return tab!!
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun View.find(test: (View) -> Boolean): View? = when {
        test(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(test) }
        else -> null
    }

    private fun weekOverview(tab: MealPlannerWeekSwitcherFragment): MealPlannerWeekOverviewLargeFragment {
        var overview: MealPlannerWeekOverviewLargeFragment? = null
        awaitMain {
            overview = tab.childFragmentManager.fragments.filterIsInstance<MealPlannerWeekOverviewLargeFragment>().firstOrNull()
            overview?.view?.let { it.layOut(); "Garlic tomato spaghetti" in it.texts() } == true
        }
        return overview!!
    }

    @Test
    fun theTabShowsTheWeeksPlannedRecipesFromTheBackend() {
        subscriberWithPlannedDay()
        val overview = weekOverview(openTab())

        val shown = overview.requireView().texts()
        assertTrue(shown.toString(), "Garlic tomato spaghetti" in shown && "Chickpea coconut curry" in shown)
    }

    @Test
    fun aCuratedWeekShowsItsBenefitsRow() {
        subscriberWithPlannedDay()
        val today = LocalDate.now().toString()
        app.backend.data.findByEmail("planner@example.com")!!.plan[today] = PlanDay(today, listOf("r1", "r2"), null, "curated", "A balanced week", null)
        val overview = weekOverview(openTab())
        val screen = ComposeScreen { overview.requireActivity() }

        // The curated plan's header paints the three benefit tags, each with its icon.
        awaitMain { overview.requireView().layOut(); screen.run(); "Smart benefits of this plan" in screen.texts() }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Well balanced", "Save time", "Prepping tips")))
    }

    @Test
    fun aFingerOnTheNextWeekArrowShowsTheNextWeek() {
        runBlocking { app.signUp("planner@example.com", "secret123") }
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        val tab = openTab()
        val root = tab.requireActivity().window.decorView
        root.layOut()
        awaitMain { tab.binding.tvDateRange.text == "This week" }

        // The touch goes to whatever lies on top at the arrow's middle, as a finger's would.
        val arrow = tab.binding.btnNextWeek
        val at = IntArray(2).also { arrow.getLocationInWindow(it) }
        val (x, y) = at[0] + arrow.width / 2f to at[1] + arrow.height / 2f
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(down, down, it, x, y, 0)) }
        awaitMain { tab.binding.tvDateRange.text == "Next week" }
        assertEquals("Next week", tab.binding.tvDateRange.text.toString())
    }

    @Test
    fun theShoppingListButtonPutsTheWeeksIngredientsOnANewList() {
        subscriberWithPlannedDay()
        val overview = weekOverview(openTab())

        overview.binding.shoppingListButton.performClick()
        awaitMain { runBlocking { app.shoppingListRepository.getCarts() }.any { c -> c.items.map { it.recipeId }.toSet().size == 2 } }
        val list = runBlocking { app.shoppingListRepository.getCarts() }.single()
        assertTrue(list.title, list.title.startsWith("Meal plan "))
        // Ingredients of both planned recipes are on it, each an ingredient of its recipe.
        assertEquals(setOf("r1", "r2"), list.items.map { it.recipeId }.toSet())
        assertTrue(list.items.all { it.ingredientId.isNotEmpty() })
    }

    @Test
    fun theEmptyWeeksStripShowsEachDaysOwnWeekday() {
        val tab = openTab()
        val screen = ComposeScreen { tab.requireActivity() }
        screen.waitFor("Plan for me")

        // This week, from the locale's first day: each day's weekday (two letters) over its day of the month.
        val first = LocalDate.now().with(TemporalAdjusters.previousOrSame(WeekFields.of(app.locale.getLocale()).firstDayOfWeek))
        val week = (0L until 7L).map { first.plusDays(it) }
            .flatMap { listOf(it.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH).take(2), it.dayOfMonth.toString()) }
        val shown = screen.texts()
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, week) >= 0)
    }

    @Test
    fun planForMeOnTheEmptyWeekFillsTheWeekWithASurprisePlan() {
        runBlocking { app.signUp("planner@example.com", "secret123") }
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        // A subscriber who made a curated plan before gets the surprise plan straight away.
        app.preferences.edit().putBoolean("curated_meal_plan_created", true).commit()
        val tab = openTab()
        val screen = ComposeScreen { tab.requireActivity() }
        screen.waitFor("Plan for me")
        screen.tap(screen.nodes().first { with(screen) { "Plan for me" in it.texts() } })

        // Seven recipes are asked for the shown week (today's); the stub backend holds five, which go
        // one a day on the week's first five days.
        val planned = { MealPlannerDatabaseImpl(app.realm.source).all.filter { it.recipes.isNotEmpty() }.map { it.date }.toSet() }
        val server = { app.backend.data.findByEmail("planner@example.com")!!.plan.filterValues { it.recipes.isNotEmpty() }.keys }
        awaitMain(timeoutMs = 30_000) { planned().size == 5 && server() == planned() }
        val days = planned().map { LocalDate.parse(it) }.sorted()
        assertEquals((0L until 5L).map { days.first().plusDays(it) }, days)
        assertTrue(days.toString(), LocalDate.now() in days.first()..days.first().plusDays(6))
        // The plan went to the backend too.
        assertEquals(planned(), server())
    }

    @Test
    fun aSurpriseRecipeFromTheRecipeMenuSwapsThatRecipeOfTheDay() {
        subscriberWithPlannedDay()
        val tab = openTab()
        val overview = weekOverview(tab)

        // The more button of the "Garlic tomato spaghetti" (r1) row, then the menu's surprise recipe.
        val more = overview.requireView().find { it.id == R.id.ivMore && "Garlic tomato spaghetti" in (it.parent as View).texts() }!!
        more.performClick()
        var sheet: MealPlannerRecipeBottomSheetFragment? = null
        awaitMain { sheet = overview.childFragmentManager.fragments.filterIsInstance<MealPlannerRecipeBottomSheetFragment>().firstOrNull(); sheet?.view != null }
        sheet!!.binding.surpriseButton.performClick()

        val today = LocalDate.now().toString()
        val planned = { MealPlannerDatabaseImpl(app.realm.source).all.firstOrNull { it.date == today }?.recipes?.map { it.id }.orEmpty() }
        val server = { app.backend.data.findByEmail("planner@example.com")!!.plan[today]?.recipes }
        awaitMain(timeoutMs = 30_000) { planned().size == 2 && "r1" !in planned() && server() == planned() }
        // r1's place (first) holds another recipe, r2 stays; the backend holds the same day.
        assertEquals("r2", planned()[1])
        assertEquals(planned(), server())
    }
}
