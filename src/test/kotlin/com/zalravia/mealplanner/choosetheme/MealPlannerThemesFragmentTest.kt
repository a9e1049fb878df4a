/*
 * Puts the themes fragment into a bare AppCompatActivity and waits until its list shows two rows.
 * It keys each row by its title text and checks which rows show the lock view. It then taps the
 * unlocked theme and polls the meal planner repository from the running Koin context until some
 * day holds recipes. Every filled day must then carry that theme's preset id and title. The
 * private until helper drives both waits by draining the main looper between checks.
 */
package com.zalravia.mealplanner.choosetheme

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalravia.app.zalravia.repository.AppRepositories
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
import org.robolectric.shadows.ShadowLooper
import unnamed.MealPlannerRepository

/** The themes screen as MyApp's Koin modules build it: the stub backend's themes listed, a tap plans the week with one. */
@RunWith(RobolectricTestRunner::class)
class MealPlannerThemesFragmentTest {

    /**
     * Stops the global Koin context after each test, so each test starts from no running context.
     */
    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Polls on the test thread: each pass runs the main looper's pending work, then checks done.
     * It returns once done is true or after 30 seconds, without failing on timeout, so the
     * assertions after each wait report what was left.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done() || System.currentTimeMillis() > end) return
            // The 20 ms pause lets work on other threads progress between looper drains.
            Thread.sleep(20)
        }
    }

    @Test
    fun theListedThemesShowTheLockAndATapPlansTheWeekWithTheTheme() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup creates the activity, so the fragment's views inflate with
        // AppTheme's attributes.
        controller.get().setTheme(com.zalravia.app.zalravia.R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = MealPlannerThemesFragment()
        // commitNow attaches the fragment synchronously, so its binding can be read right after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.binding.recyclerView
        until { list.childCount == 2 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(com.zalravia.mealplanner.R.id.themeTitle)!!.text.toString() }
        // True only where the lock view is VISIBLE; INVISIBLE and GONE both count as unlocked.
        val locked = rows.mapValues { it.value.findViewById<View>(com.zalravia.mealplanner.R.id.themeLock)!!.visibility == View.VISIBLE }
        assertEquals(mapOf("Veggie week" to false, "High protein" to true), locked)

        rows.getValue("Veggie week").performClick()
        val plans = GlobalContext.get().get<MealPlannerRepository>()
        until { plans.mealPlanDays().value.any { it.recipes.isNotEmpty() } }
        val planned = plans.mealPlanDays().value.filter { it.recipes.isNotEmpty() }
        assertTrue(planned.isNotEmpty())
        assertTrue(planned.all { it.presetId == "p1" && it.title == "Veggie week" })
    }
}
