package com.zalravia.app.zalravia.fragments.flipper

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import com.zalravia.app.zalravia.repository.shownTexts
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.Recipe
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
import org.robolectric.Shadows.shadowOf

/**
 * The start tab as NavigationActivity opens it (main_navigation's start destination): its daily
 * flipper downloads the stub backend's dailies through the app's RecipeRepository and shows them
 * as recipe pages.
 */
@RunWith(RobolectricTestRunner::class)
class StartTabTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /** The seed's five published recipes: the backend's dailies. */
    private val dailies = setOf("Garlic tomato spaghetti", "Chickpea coconut curry", "Peanut butter banana oats",
        "Lemon chicken with potatoes", "Tomato potato soup")

    private lateinit var activity: NavigationActivity

    private fun navController() =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController

    /**
     * Opens the app's main screen as the launch screen does, after downloading the dailies, and waits
     * until the daily flipper shows a recipe page. (Opened straight away, the activity's own start-up
     * download could record today's fetch before the flipper's, which then skips its refresh.)
     */
    private fun openStartTab(): FlipperFragment {
        runBlocking { app.recipeRepository.downloadRecipes() }
        activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        assertEquals(R.id.flipperTabFragment, navController().currentDestination?.id)
        fun daily(): FlipperFragment? {
            val tab = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment as? FlipperTabFragment ?: return null
            // ViewPager2's FragmentStateAdapter tags its pages "f" + item id: page 0 is the daily flipper.
            return tab.childFragmentManager.findFragmentByTag("f0") as? FlipperFragment
        }
        awaitMain { daily()?.let { it.binding.flipview.shownTexts().any { t -> t in dailies } } == true }
        return daily()!!
    }

    @Test
    fun theStartTabShowsTheBackendsDailies() {
        val daily = openStartTab()
        val shown = daily.binding.flipview.shownTexts()
        assertTrue(shown.toString(), shown.any { it in dailies })

        // Flipping on through one round of the looping pages passes every daily recipe.
        val flipview = daily.binding.flipview
        val titles = (0 until daily.adapter.totalItemCount).mapNotNull {
            flipview.flipTo(flipview.currentPage + 1)
            (daily.adapter.getItem(flipview.currentPage) as? Recipe)?.title
        }.toSet()
        assertEquals(dailies, titles)
    }

    @Test
    fun aFreeUserOpensAFreeDailyAndMeetsThePaywallOnAPaidOne() {
        val daily = openStartTab()
        fun tapPageOf(title: String) {
            val flipview = daily.binding.flipview
            while ((daily.adapter.getItem(flipview.currentPage) as? Recipe)?.title != title) {
                flipview.flipTo(flipview.currentPage + 1)
            }
            flipview.getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        tapPageOf("Tomato potato soup")
        assertEquals(R.id.recipeDetailsFragment, navController().currentDestination?.id)

        navController().popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        // Lemon chicken is a paid recipe: billing answers unpaid, so the paywall opens instead.
        tapPageOf("Lemon chicken with potatoes")
        assertEquals(R.id.paywallNavigationFragment, navController().currentDestination?.id)
        assertEquals("RECIPE", navController().currentBackStackEntry?.arguments?.getString("paywall"))
    }
}
