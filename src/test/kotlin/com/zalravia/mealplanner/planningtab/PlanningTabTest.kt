package com.zalravia.mealplanner.planningtab

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.fragment.NavHostFragment
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.ui.dialog.CalendarWeekPickerDialog
import com.zalravia.mealplanner.bottomsheet.MealPlannerAddToBottomSheetFragment
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import com.zalravia.mealplanner.discovery.DiscoveryFragment
import com.zalravia.mealplanner.discovery.more.DiscoveryMoreFragment
import java.time.LocalDate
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DiscoveryMoreArgs
import unnamed.WebserviceSubscription

/**
 * The planning tab as an app link opens it in NavigationActivity (`deep_link_value=open_mealplan`),
 * on MyApp's modules, the app's realm and the stub backend: its discovery page shows the backend's
 * lists; a recipe a planner subscriber picked there and added through the add sheet and the week picker lands in the
 * week's plan (the app's meal planner database) and the tab turns to the plan page. The planner's
 * theme list (nothing opens it, so the test adds it to the activity) shows a theme without recipes.
 */
@RunWith(RobolectricTestRunner::class)
class PlanningTabTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private fun View.find(test: (View) -> Boolean): View? = when {
        test(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(test) }
        else -> null
    }

    @Test
    fun aRecipeChosenOnThePlanningTabGoesIntoTheWeeksPlan() {
        runBlocking { app.signUp("planner@example.com", "secret123") }
        app.preferences.edit().putBoolean("ONBOARDING_FINISHED", true).commit()
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        runBlocking { GlobalContext.get().get<WebserviceSubscription>().setSubscribed(true) }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment

        activity.openLink("https://link.example/plan?deep_link_value=open_mealplan&pid=newsletter")
        var tab: PlanningTabFragment? = null
        var discovery: DiscoveryFragment? = null
        var line: LinearLayout? = null
        awaitMain(timeoutMs = 30_000) {
            activity.window.decorView.layOut()
            tab = host.childFragmentManager.primaryNavigationFragment as? PlanningTabFragment
            discovery = tab?.childFragmentManager?.fragments?.filterIsInstance<DiscoveryFragment>()?.firstOrNull()
            // A recipe row of the backend's lists (a subscriber picks any recipe; none is locked).
            line = discovery?.view?.find { it is LinearLayout && it.tag is String } as? LinearLayout
            line != null
        }
        assertEquals(R.id.planningTabFragment, host.navController.currentDestination?.id)
        val recipeId = line!!.tag as String

        line!!.getChildAt(1).performClick()
        awaitMain { discovery!!.getViewModel().getSelectedRecipes().any { it.id == recipeId } }
        discovery!!.requireView().findViewById<View>(R.id.addButton)!!.performClick()
        var sheet: MealPlannerAddToBottomSheetFragment? = null
        awaitMain { sheet = discovery!!.childFragmentManager.fragments.filterIsInstance<MealPlannerAddToBottomSheetFragment>().firstOrNull(); sheet?.view != null }
        sheet!!.binding.addRecipeButton.performClick()
        var picker: CalendarWeekPickerDialog? = null
        awaitMain { picker = discovery!!.childFragmentManager.findFragmentByTag("Tag") as? CalendarWeekPickerDialog; picker?.dialog?.isShowing == true }
        // The picker's confirm button takes today unless another day is tapped.
        picker!!.binding.btnConfirm.performClick()

        val today = LocalDate.now().toString()
        val stored = { MealPlannerDatabaseImpl(app.realm.source).all.any { it.date == today && it.recipes.any { r -> r.id == recipeId } } }
        awaitMain(timeoutMs = 30_000) { stored() && tab!!.binding.viewPager.currentItem == 1 }
        assertTrue(stored())
        assertEquals(1, tab!!.binding.viewPager.currentItem)
        assertTrue(discovery!!.getViewModel().getSelectedRecipes().isEmpty())
    }

    @Test
    fun aThemeWithoutRecipesOpens() {
        app.preferences.edit().putBoolean("ONBOARDING_FINISHED", true).commit()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The backend has no theme "gone": the provider gives its recipe list as empty.
        val more = DiscoveryMoreFragment()
        more.arguments = DiscoveryMoreArgs("gone", "curated", "Gone").toBundle()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, more).commitNow()
        val loading = more.requireView().requireViewById<View>(R.id.pbLoading)
        awaitMain { loading.visibility == View.GONE }
        assertEquals(View.GONE, loading.visibility)
    }
}
