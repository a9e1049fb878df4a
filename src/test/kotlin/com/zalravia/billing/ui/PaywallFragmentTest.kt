/*
 * Drives the View-based paywall under Robolectric. Each test opens NavigationActivity, asks the
 * Koin-held NavigationController to open the paywall and waits with awaitMain until the nav graph
 * shows it, then inspects or taps its rows. The StoreOfferings rule seeds and clears the
 * RevenueCat offerings, and AppRepositories' rule chain provides the app around the test.
 * SubscriptionRepository is read back from Koin to check what access the user ended up with. Koin
 * is stopped after each test so the next one starts from a fresh context.
 */
package com.zalravia.billing.ui

import com.zalravia.app.zalravia.repository.awaitMain
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.billing.StoreOfferings
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.dialog.TextDialogWithListener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.SubscriptionRepository

/**
 * The paywall as the app opens it (NavigationController.openPaywall from NavigationActivity, Koin's
 * view model and repositories, the RevenueCat stand-in): it lists the store's offerings, a purchase
 * the store refuses leaves the user free and is reported, a restore that finds nothing is reported, a
 * paid customer's restore unlocks premium.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallFragmentTest {

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @get:Rule
    val store = StoreOfferings()

    @After
    fun stopApp() = stopKoin()

    private fun offerStore() = with(store) {
        val default = "com.zalravia.ZalraVia.mealplan.default"
        // Prices are given in micros, a million per unit, so €47.99 is 47_990_000. The escaped
        // dollar keeps "$rc_annual" a literal identifier rather than a string template.
        offer(offering(default, pkg("\$rc_annual", default, "€47.99", 47_990_000), pkg("\$rc_monthly", default, "€7.99", 7_990_000, "P1M")))
    }

    /**
     * A getter, so each read resolves the repository from the Koin context of the running test.
     */
    private val subscriptions get() = GlobalContext.get().get<SubscriptionRepository>()

    /**
     * Set by openPaywall and read afterwards to check where navigation went.
     */
    private lateinit var navController: NavController

    /** Opens the app's main screen and the default paywall the way the app's screens do (after [before]). */
    private fun openPaywall(before: NavigationController.() -> Unit = {}): PaywallFragment {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        navController = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController

        // before runs on the controller first, for example openFavorites, so the paywall is opened
        // on top of that screen.
        GlobalContext.get().get<NavigationController>().apply(before).openPaywall()
        awaitMain { navController.currentDestination?.id == R.id.paywallFragment }
        assertEquals(R.id.paywallFragment, navController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // A lambda that queries the host's children again on each call, because the paywall
        // fragment only exists once the navigation transaction has run.
        val paywall = { host.childFragmentManager.fragments.filterIsInstance<PaywallFragment>().firstOrNull() }
        awaitMain { paywall()?.view != null }
        // If the paywall never appeared, the failure lists the fragments that are actually
        // present.
        return paywall() ?: throw AssertionError("no paywall among " + host.childFragmentManager.fragments)
    }

    private fun PaywallFragment.row(id: Int): View = requireView().findViewById<View>(id)!!

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun openPaywallShowsTheStoresOfferings() {
        offerStore()
        val paywall = openPaywall()
        // The price text stays empty until the offerings reach the screen, so waiting on it puts
        // the checks after loading.
        awaitMain { paywall.row(R.id.paywall_annual).text(R.id.product_price).isNotEmpty() }

        val annual = paywall.row(R.id.paywall_annual)
        assertEquals("Premium yearly", annual.text(R.id.product_title))
        assertTrue(annual.text(R.id.product_price).contains("47.99"))
        assertTrue("the annual plan is preselected", annual.isSelected)
        // The store lists no pro package, so its row is hidden; the monthly one waits behind "see other plans".
        assertEquals(View.GONE, paywall.row(R.id.paywall_pro).visibility)
        assertTrue(paywall.row(R.id.paywall_monthly).text(R.id.product_monthly_price).contains("7.99"))
        paywall.row(R.id.paywall_see_other).performClick()
        assertEquals(View.VISIBLE, paywall.row(R.id.paywall_monthly).visibility)
    }

    @Test
    fun closingThePaywallReturnsToTheScreenItWasOpenedFrom() {
        val paywall = openPaywall { openFavorites() }
        val toolbar = paywall.requireView().findViewById<Toolbar>(R.id.paywall_toolbar)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        // The paywall, as it is destroyed, resets the navigation: that moves nothing.
        awaitMain { paywall.lifecycle.currentState == Lifecycle.State.DESTROYED }
        // The condition never holds, so this only keeps the main looper running for the whole 500
        // ms. That lets any late navigation happen before the destination is checked.
        awaitMain(timeoutMs = 500) { false }

        assertEquals(R.id.favoriteFragment, navController.currentDestination?.id)
    }

    @Test
    fun aPurchaseTheStoreRefusesKeepsTheUserFree() {
        offerStore()
        runBlocking { app.signUp("ada@mail.example", "secret1") }
        val paywall = openPaywall()
        // The annual row becomes selected only once the offerings have loaded, so the buy tap then
        // has a package to purchase.
        awaitMain { paywall.row(R.id.paywall_annual).isSelected }

        paywall.row(R.id.paywall_buy).performClick()
        awaitMain { store.refusalShown(paywall) }

        assertTrue("the refusal is shown", store.refusalShown(paywall))
        // Neither kind of access is granted after the refusal.
        assertFalse(subscriptions.hasAnyAccess())
        assertFalse(subscriptions.hasMealplanner())
    }

    @Test
    fun aRestoreThatFindsNothingIsReported() {
        runBlocking { app.signUp("ada@mail.example", "secret1") }
        val paywall = openPaywall()

        paywall.row(R.id.paywall_restore).performClick()
        // Any text dialog counts here; its message is not checked.
        awaitMain { paywall.childFragmentManager.fragments.any { it is TextDialogWithListener } }

        assertFalse(subscriptions.hasAnyAccess())
    }

    @Test
    fun aPaidCustomersRestoreUnlocksPremium() {
        runBlocking { app.signUp("ada@mail.example", "secret1") }
        val paywall = openPaywall()
        // The user is still locked before the restore, so the later unlock comes from the restore
        // itself.
        assertFalse(subscriptions.hasMealplanner())

        // Only the test's own call makes the stand-in paid.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        paywall.row(R.id.paywall_restore).performClick()
        awaitMain { subscriptions.hasMealplanner() }

        assertTrue(subscriptions.hasMealplanner())
        assertTrue(subscriptions.hasAnyAccess())
    }
}
