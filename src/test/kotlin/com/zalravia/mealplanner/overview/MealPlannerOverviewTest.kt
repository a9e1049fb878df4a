/*
 * Builds the week overview view models on the app's repositories and checks their effects in the
 * local store and on the backend. The effects checked are loading, dragging, reordering, deleting,
 * duplicating and clearing weeks, plus the empty week's navigation. The large and compact
 * overviews share one lazily built week switcher and week helper per test instance. Work resumes
 * on the main looper after the backend answers. For that reason, until() repeatedly runs the
 * looper and checks a condition. serverPlan() reads the backend's copy, so local and remote state
 * can be compared.
 */
package com.zalravia.mealplanner.overview

import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.overview.overviewcompact.MealPlannerOverviewCompactViewModel
import com.zalravia.mealplanner.overview.overviewlarge.MealPlannerOverviewLargeViewModel
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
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
import org.robolectric.shadows.ShadowLooper
import unnamed.MealPlannerItem
import unnamed.MealPlannerOps
import com.zalravia.mealplanner.viewmodel.MealPlannerEmptyWeekViewModel

/** The week overviews on the app's realm and the stub backend: the plan loads, recipes move between days and are stored. */
@RunWith(RobolectricTestRunner::class)
class MealPlannerOverviewTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private fun idle() = ShadowLooper.idleMainLooper()

    /** Runs the main looper until [done] holds (the view models resume there after the backend answers). */
    private fun until(done: () -> Boolean) {
        // The deadline is 30 seconds. On timeout the method simply returns, so the assert that
        // follows reports the failure.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    /**
     * Lazy, so it is built on first use inside a test, after app.rules has run, not while the test
     * instance is constructed.
     */
    private val weekHelper by lazy { WeekHelper(app.locale, app.analytics) }

    /**
     * A single switcher per test instance is passed to whichever overview view model the test
     * builds.
     */
    private val switcher by lazy {
        MealPlannerWeekSwitcherViewModel(
            app.preferences, app.mealPlannerRepository, weekHelper, NavigationController(), false,
            app.subscriptionRepository, emptyList()
        )
    }

    private fun large() = MealPlannerOverviewLargeViewModel(
        switcher, app.mealPlannerRepository, MealPlannerOps(), app.analytics, weekHelper, app.locale,
        NavigationController(), app.preferences, app.recipeRepository, app.shoppingListRepository,
        app.subscriptionRepository, app.tracking
    )

    private fun compact() = MealPlannerOverviewCompactViewModel(
        switcher, MealPlannerOps(), app.mealPlannerRepository, app.analytics, app.locale, weekHelper,
        NavigationController(), app.preferences, app.recipeRepository, app.shoppingListRepository,
        app.subscriptionRepository, app.tracking
    )

    /**
     * This maps each date to the recipe ids the backend holds for that user and drops empty days;
     * !! fails if no such user exists.
     */
    private fun serverPlan() = app.backend.data.findByEmail("ada@mail.example")!!.plan
        .mapValues { it.value.recipes }.filterValues { it.isNotEmpty() }

    @Test
    fun theWeekLoadsFromTheServerWithTheLoadingIndicatorAround() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        // The created plan's ids are kept in order, and the local plan is then reset so the
        // overview starts with empty days.
        val planned = app.mealPlannerRepository.createPlanForMe().map { it.id }
        app.mealPlannerRepository.resetMealPlan()

        val overview = large()
        idle()
        assertTrue(overview.mealPlanDays.value.orEmpty().all { it.recipes.isEmpty() })

        overview.refreshWeek()
        until { overview.mealPlanDays.value.orEmpty().any { it.recipes.isNotEmpty() } }
        // The events are read after the refresh has run, so the two Loading events must still be
        // kept in events when collected.
        assertEquals(
            listOf(OverviewAction.Loading(true), OverviewAction.Loading(false)),
            overview.events.take(2).toList()
        )
        // The days, flattened in order, must list the same ids in the same order as the plan that
        // was created.
        assertEquals(planned, overview.mealPlanDays.value!!.flatMap { day -> day.recipes.map { it.id } })
    }

    @Test
    fun aRecipeDraggedToAnotherDayIsStoredThereAndOnTheServer() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        app.mealPlannerRepository.createPlanForMe()
        val overview = large()
        idle()
        val days = overview.mealPlanDays.value!!
        val from = days.indexOfFirst { it.recipes.isNotEmpty() }
        val recipe = days[from].recipes[0]
        // The target is the next day, wrapping around: with 7 days and from = 6, to = 0.
        val to = (from + 1) % days.size

        // A drag is removeRecipe on the source day, then addRecipe at index 0 of the target day,
        // then dropRecipe.
        overview.removeRecipe(from, 0)
        idle()
        overview.addRecipe(to, 0, recipe)
        overview.dropRecipe()
        until { serverPlan()[days[to].date]?.firstOrNull() == recipe.id }

        // The stored days are indexed like the overview's days, so from and to refer to the same
        // dates here.
        val stored = app.mealPlannerRepository.mealPlanDays().value
        assertEquals(recipe.id, stored[to].recipes.first().id)
        assertTrue(stored[from].recipes.none { it.id == recipe.id })
        assertEquals(recipe.id, serverPlan()[stored[to].date]!!.first())
        assertTrue(serverPlan()[stored[from].date].orEmpty().none { it == recipe.id })
    }

    @Test
    fun reorderedRowsOfTheCompactListAreStoredAsTheirDays() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        app.mealPlannerRepository.createPlanForMe()
        val overview = compact()
        overview.days.observeForever { }
        idle()
        val rows = overview.days.value!!
        // The first recipe row moves below the next day's title, into that day.
        val recipeRow = rows.indexOfFirst { it is MealPlannerItem.RecipeItem }
        // The first DayTitle after the recipe row is the index the recipe moves to, so it lands
        // under that day's title.
        val nextTitle = rows.withIndex().first { (i, row) -> i > recipeRow && row is MealPlannerItem.DayTitle }.index
        val moved = (rows[recipeRow] as MealPlannerItem.RecipeItem).recipe.id
        // A day title is used as a date key into serverPlan() and the stored days.
        val day = (rows[nextTitle] as MealPlannerItem.DayTitle).title

        overview.moveDay(recipeRow, nextTitle, rows)
        idle()
        // The rows are rebuilt so the last assert sees the moved recipe exactly once.
        overview.reloadDays()
        until { serverPlan()[day]?.firstOrNull() == moved }

        assertEquals(moved, serverPlan()[day]!!.first())
        assertEquals(moved, app.mealPlannerRepository.mealPlanDays().value.first { it.date == day }.recipes.first().id)
        assertEquals(1, overview.days.value!!.count { it is MealPlannerItem.RecipeItem && it.recipe.id == moved })
    }

    @Test
    fun aRecipeDeletedFromTheSheetLeavesItsDayStoredAndOnTheServer() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        app.mealPlannerRepository.createPlanForMe()
        val overview = large()
        idle()
        val day = overview.mealPlanDays.value!!.first { it.recipes.isNotEmpty() }
        val recipe = day.recipes[0]

        // Requesting a deletion only emits the dialog event; the recipe is removed by
        // deleteRecipe.
        overview.requestRecipeDeletion(recipe)
        assertEquals(OverviewAction.RecipeDeleteDialog(recipe), overview.events.first())
        overview.deleteRecipe(recipe)
        until { serverPlan()[day.date].orEmpty().none { it == recipe.id } }

        assertTrue(serverPlan()[day.date].orEmpty().none { it == recipe.id })
        assertTrue(app.mealPlannerRepository.mealPlanDays().value.first { it.date == day.date }.recipes.none { it.id == recipe.id })
    }

    @Test
    fun aDuplicatedWeekIsStoredOnTheChosenWeekAndADeletedWeekIsCleared() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        app.mealPlannerRepository.createPlanForMe()
        val overview = large()
        idle()
        val week = overview.mealPlanDays.value!!.associate { it.date to it.recipes.map { r -> r.id } }.filterValues { it.isNotEmpty() }
        // Each date key is moved two weeks ahead, matching the first argument of duplicateWeek
        // below.
        val later = week.mapKeys { java.time.LocalDate.parse(it.key).plusWeeks(2).toString() }

        overview.duplicateWeek(2, false)
        until { serverPlan().filterKeys { it in later } == later }
        assertEquals(later, serverPlan().filterKeys { it in later })
        // This runs the looper for about a second, so the WeekDuplicated event is present before
        // it is read.
        repeat(50) { idle(); Thread.sleep(20) }
        assertEquals(OverviewAction.WeekDuplicated, overview.events.first())

        // Deleting clears only the shown week, so the copy two weeks later must stay unchanged on
        // the backend.
        overview.deleteWeek()
        until { week.keys.none { it in serverPlan() } }
        assertTrue(week.keys.none { it in serverPlan() })
        assertTrue(app.mealPlannerRepository.mealPlanDays().value.all { it.recipes.isEmpty() })
        assertEquals(later, serverPlan().filterKeys { it in later })
    }

    @Test
    fun theEmptyWeeksFavoritesOpenOnTheSelectedDayWhenTheWeekStartsOnSunday() = runBlocking {
        // With country US, the week starts on Sunday, as the assert below checks; commit writes
        // the settings before sign-up.
        app.preferences.edit().putString("COUNTRY_KEY", "US").putString("LANGUAGE_KEY", "en").commit()
        app.signUp("ada@mail.example", "secret1")
        weekHelper.emitCurrentWeek()
        val navigation = NavigationController()
        val emptyWeek = MealPlannerEmptyWeekViewModel(
            app.analytics, app.mealPlannerRepository, navigation, app.preferences,
            app.subscriptionRepository, app.userRepository, weekHelper
        )
        until { emptyWeek.uiState.value.week.isNotEmpty() }
        assertEquals(java.time.DayOfWeek.SUNDAY, emptyWeek.uiState.value.week.first().date.dayOfWeek)

        // Selecting index 0 picks the first day, a Sunday. The navigate command's "date" argument
        // must then equal the week helper's selected date.
        emptyWeek.selectDay(0)
        emptyWeek.openWeekOverview()

        val command = navigation.navigationFlow.first() as NavigationController.Command.Navigate
        assertEquals(weekHelper.selectedDate.toString(), command.args!!.getString("date"))
    }
}
