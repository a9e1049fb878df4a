/*
 * Each test opens the search screen through openSearch: a signed-up subscriber and onboarding
 * marked done. The planning tab is reached through a deep link, and focusing discovery's search
 * field opens the search. One test selects a found recipe and adds it to today through the add-to
 * sheet and the week picker, then checks the realm. Another follows a tag suggestion, clears the
 * field and counts paging emissions when the last search is picked again. The third searches for
 * something with no hits and looks for the empty-state body text. The all helper flattens view
 * trees for these lookups.
 */
package com.zalravia.mealplanner.discovery.search

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.ui.dialog.CalendarWeekPickerDialog
import com.zalravia.mealplanner.bottomsheet.MealPlannerAddToBottomSheetFragment
import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import com.zalravia.mealplanner.discovery.DiscoveryFragment
import com.zalravia.mealplanner.planningtab.PlanningTabFragment
import java.time.LocalDate
import kotlinx.coroutines.launch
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
import unnamed.WebserviceSubscription

/**
 * The planner's recipe search, opened as a planner subscriber opens it: the planning tab (an app link in
 * NavigationActivity), then its search field, which NavigationController turns into the search screen.
 */
@RunWith(RobolectricTestRunner::class)
class PlannerSearchTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Depth-first: the view itself comes first, then each child's subtree in order; a view that is
     * not a group yields only itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun openSearch(): Pair<NavigationActivity, DiscoverySearchFragment> {
        runBlocking { app.signUp("planner@example.com", "secret123") }
        // commit writes the flag synchronously, so it is stored before the activity is built.
        app.preferences.edit().putBoolean("ONBOARDING_FINISHED", true).commit()
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        // Billing's entitlement and the subscription web service both report a subscriber.
        runBlocking { GlobalContext.get().get<WebserviceSubscription>().setSubscribed(true) }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The nav host's child fragment manager is where the current destination's fragment is
        // found below.
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        activity.openLink("https://link.example/plan?deep_link_value=open_mealplan&pid=newsletter")
        var discovery: DiscoveryFragment? = null
        // Waits until the planning tab is the primary navigation fragment and one of its children
        // is a DiscoveryFragment with a view.
        awaitMain(timeoutMs = 30_000) {
            discovery = (host.childFragmentManager.primaryNavigationFragment as? PlanningTabFragment)
                ?.childFragmentManager?.fragments?.filterIsInstance<DiscoveryFragment>()?.firstOrNull()
            discovery?.view != null
        }
        // No click is made: focusing the field alone is what leads to the search destination.
        discovery!!.requireView().requireViewById<View>(R.id.searchView).requestFocus()
        var search: DiscoverySearchFragment? = null
        awaitMain { search = host.childFragmentManager.primaryNavigationFragment as? DiscoverySearchFragment; search?.view != null }
        // Checks that the nav controller itself moved to the search destination, not only that
        // such a fragment exists.
        assertEquals(R.id.discoverySearchFragment, host.navController.currentDestination?.id)
        return activity to search!!
    }

    private fun DiscoverySearchFragment.search(term: String) {
        val field = requireView().requireViewById<TextView>(R.id.etSearch)
        // Sets the text, then sends the search IME action as the keyboard's search key would.
        field.text = term
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun aFoundRecipeGoesIntoTheWeek() {
        val (activity, search) = openSearch()
        search.search("potato")
        var card: View? = null
        awaitMain {
            activity.window.decorView.layOut()
            // Finds the first selectButton anywhere under the result list; layOut before each
            // check gives the recycler view its children.
            card = search.requireView().requireViewById<ViewGroup>(R.id.recyclerView).all().firstOrNull { it.id == R.id.selectButton }
            card != null
        }
        card!!.performClick()
        awaitMain { search.getViewModel().getSelectedRecipes().isNotEmpty() }
        val recipeId = search.getViewModel().getSelectedRecipes().single().id
        // The selected recipe can be either r4 or r5, since the test does not fix which card comes
        // first.
        assertTrue(recipeId in listOf("r4", "r5"))

        search.requireView().requireViewById<View>(R.id.btnAddToList).performClick()
        var sheet: MealPlannerAddToBottomSheetFragment? = null
        // The sheet is looked for among the search fragment's child fragments and must have a
        // view.
        awaitMain { sheet = search.childFragmentManager.fragments.filterIsInstance<MealPlannerAddToBottomSheetFragment>().firstOrNull(); sheet?.view != null }
        sheet!!.binding.addRecipeButton.performClick()
        var picker: CalendarWeekPickerDialog? = null
        // The week picker is found by its fragment tag and waited on until its dialog is showing.
        awaitMain { picker = search.childFragmentManager.findFragmentByTag("Tag") as? CalendarWeekPickerDialog; picker?.dialog?.isShowing == true }
        // Confirms without changing the picker's selection; the check below expects that selection
        // to land on today.
        picker!!.binding.btnConfirm.performClick()

        val today = LocalDate.now().toString()
        // A new database object is built on each call, so every poll queries the realm again.
        val stored = { MealPlannerDatabaseImpl(app.realm.source).all.any { it.date == today && it.recipes.any { r -> r.id == recipeId } } }
        awaitMain(timeoutMs = 30_000) { stored() }
        assertTrue(stored())
    }

    @Test
    fun aTagPickedAgainFromTheLastSearchesKeepsItsSearch() {
        val (activity, search) = openSearch()
        val list = search.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // A row of the suggestion or last-search list (not the paged grid) showing this text.
        fun row(text: String): View? = if (list.adapter is PagingDataAdapter<*, *>) null else
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> r.all().any { it is TextView && it.text.toString() == text } }
        // Counts select buttons under the list, taken here as the sign that result cards are
        // shown.
        val cards = { list.all().count { it.id == R.id.selectButton } }

        val field = search.requireView().requireViewById<TextView>(R.id.etSearch)
        field.text = "v" // the field's first text only arms the watcher
        field.text = "vega"
        var tag: View? = null
        awaitMain { activity.window.decorView.layOut(); tag = row("Vegan"); tag != null }
        tag!!.performClick()
        // The tag pick starts a search, and its results must show before the field is cleared.
        awaitMain(timeoutMs = 30_000) { activity.window.decorView.layOut(); cards() > 0 }

        // Clearing the field brings the last-searches list back, where the tag search is expected
        // as a Vegan row.
        search.requireView().requireViewById<View>(R.id.btnClear).performClick()
        var lastSearch: View? = null
        awaitMain { activity.window.decorView.layOut(); lastSearch = row("Vegan"); lastSearch != null }
        // The pages the screen is given from here on: the tag search's, replayed at once.
        var pagings = 0
        val viewModel = search.getViewModel()
        // Collects in the view model's own scope and counts every PagingData the flow emits.
        val counting = viewModel.viewModelScope.launch { viewModel.searchedRecipesFlow.collect { pagings++ } }
        // Holds the count at exactly 1 before the tap, so any later emission shows up as a second.
        awaitMain { pagings == 1 }
        lastSearch!!.performClick()

        // Picking the search on screen again keeps it: no text search for the tag's title starts.
        awaitMain(timeoutMs = 5_000) { pagings > 1 }
        // Stops the collector so it does not keep counting past the check.
        counting.cancel()
        assertEquals(1, pagings)
        // The kept search still ends with result cards on screen.
        awaitMain(timeoutMs = 30_000) { activity.window.decorView.layOut(); cards() > 0 }
    }

    @Test
    fun aSearchWithoutHitsShowsTheEmptyState() {
        val (activity, search) = openSearch()
        search.search("no-such-dish")
        // The expected text is read from the app's resources, so it matches whatever string the
        // current configuration resolves.
        val body = activity.getString(R.string.search_empty_result_body)
        awaitMain {
            activity.window.decorView.layOut()
            search.requireView().all().any { it is TextView && it.text.toString() == body }
        }
        // The wait only needs the text to exist, but this assertion also requires isShown: the
        // view and all its ancestors visible and attached.
        assertTrue(search.requireView().all().any { it is TextView && it.isShown && it.text.toString() == body })
    }
}
