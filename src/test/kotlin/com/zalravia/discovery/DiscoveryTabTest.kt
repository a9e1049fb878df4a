/*
 * Each test starts NavigationActivity and sends a navigation through Koin's NavigationController.
 * It then polls the primary navigation fragment of the NavHostFragment in R.id.container until the
 * expected screen shows. Lists reach the screen asynchronously, so every check waits with
 * awaitMain before asserting, and texts are gathered with the shownTexts helper.
 */
package com.zalravia.discovery

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import com.zalravia.app.zalravia.repository.shownTexts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.discovery.search.DiscoverySearchFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The discovery tab as the app opens it (NavigationController.navigateToTab(SEARCH) in
 * NavigationActivity): its lists come from the stub backend's discovery screen through the app's
 * DiscoveryViewModel and show as recipe cards.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTabTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /** Opens NavigationActivity on the discovery tab; gives what its container shows, read anew at each call. */
    private fun openDiscoveryTab(): () -> Fragment? {
        // setup runs create, start and resume, so the NavHostFragment exists before the tab is
        // requested.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        GlobalContext.get().get<NavigationController>().navigateToTab(NavigationController.Tab.SEARCH)
        // Returns a lambda rather than a fragment, since navigation replaces the primary fragment
        // after this returns.
        return {
            (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment
        }
    }

    @Test
    fun theDiscoveryTabShowsTheBackendsLists() {
        val shown = openDiscoveryTab()
        // The seed's first curated list ("Dinner in 25 minutes": r1, r3, r5) shows with its recipes.
        awaitMain { (shown() as? DiscoveryFragment)?.view?.shownTexts(4000)?.contains("Garlic tomato spaghetti") == true }
        // Read again after the wait. On failure, printing the texts shows what was on screen when
        // one is missing.
        val texts = shown()!!.requireView().shownTexts(4000)
        assertTrue(texts.toString(), "Dinner in 25 minutes" in texts)
        assertTrue(texts.toString(), "Garlic tomato spaghetti" in texts)
    }

    @Test
    fun focusingTheSearchFieldOpensTheSearch() {
        val shown = openDiscoveryTab()
        awaitMain { (shown() as? DiscoveryFragment)?.view != null }

        // Focusing the search field, not tapping it, is what the test expects to move the
        // container to DiscoverySearchFragment.
        shown()!!.requireView().findViewById<View>(R.id.searchView)!!.requestFocus()
        awaitMain { shown() is DiscoverySearchFragment }
        // The failure message is the shown fragment, which names the screen reached instead.
        assertTrue(shown().toString(), shown() is DiscoverySearchFragment)
    }

    @Test
    fun aListTypeTheAppDoesNotKnowOpensItsListNamedNA() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // What a link .../open_discovery_list?list_type=seasonal does (DeepLinkViewModel).
        GlobalContext.get().get<NavigationController>().openDiscoveryMore(type = "seasonal", id = "l9", name = "")
        // Same lookup as openDiscoveryTab, repeated here because this test opens the list through
        // openDiscoveryMore instead of a tab.
        fun shown(): Fragment? =
            (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment
        awaitMain { (shown() as? com.zalravia.discovery.more.DiscoveryMoreFragment)?.view != null }
        val more = shown() as com.zalravia.discovery.more.DiscoveryMoreFragment
        // An unknown list type with an empty name leaves the section name as N_A.
        org.junit.Assert.assertEquals(com.zalravia.tracking.model.AppSectionName.N_A.value, more.sectionName)
    }
}
