package com.zalravia.app.zalravia.activities.navigation

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.StubBackendRule
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** NavigationActivity as the launch screen opens it, under MyApp and its Koin modules. */
@RunWith(RobolectricTestRunner::class)
class NavigationActivityTest {

    @get:Rule
    val backend = StubBackendRule()

    @After
    fun stopApp() = stopKoin()

    @Test
    fun opensWithItsTabsAndAppliesTheControllersCommands() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()

        val tabs = activity.binding.navigation.menu
        assertEquals(
            listOf(R.id.flipperTabFragment, R.id.discoveryFragment, R.id.favoriteFragment,
                R.id.mealPlannerWeekSwitcherFragment, R.id.shoppingListFragment),
            (0 until tabs.size()).map { tabs.getItem(it).itemId }
        )
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        assertEquals(R.id.flipperTabFragment, navController.currentDestination?.id)

        // A command sent through the app's NavigationController reaches the activity's NavController.
        GlobalContext.get().get<NavigationController>().openFavorites()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.favoriteFragment, navController.currentDestination?.id)
    }

    @Test
    fun anAppLinkOpensTheScreenItNames() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController

        // The short link is read into its deep link values and handled as a link from inside the app.
        activity.openLink("https://link.example/plan?deep_link_value=open_mealplan&pid=newsletter")
        shadowOf(Looper.getMainLooper()).idle()
        // The planning tab opens, and sends a user who has not finished onboarding on to the planner's onboarding.
        navController.getBackStackEntry(R.id.planningTabFragment)
        assertEquals(R.id.mealplannerDietSelectionFragment, navController.currentDestination?.id)
    }

    @Test
    fun aPaywallLinkOpensThePaywallItsRulesPick() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController

        // A free user's chat paywall stays CHAT (PRO_UPGRADE is for subscribers).
        activity.openLink("https://link.example/p?deep_link_value=open_paywall&paywall_destination=chat")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.paywallNavigationFragment, navController.currentDestination?.id)
        assertEquals("CHAT", navController.currentBackStackEntry?.arguments?.getString("paywall"))

        // The three-month-trial offering opens the LAVITA paywall whatever destination the link names.
        activity.openLink("https://link.example/p?deep_link_value=open_paywall&paywall_destination=special&offering_id=com.zalravia.ZalraVia.mealplan.yearly.3MonthTrial")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("LAVITA", navController.currentBackStackEntry?.arguments?.getString("paywall"))
    }
}
