package com.zalravia.billing.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.TestStoreProduct
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.presentation.NavigationController.Paywall
import com.zalravia.core.ui.dialog.TextDialogWithListener
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.SubscriptionRepository

/**
 * The Compose paywalls as the app opens them: NavigationController.openPaywall(type) from
 * NavigationActivity reaches PaywallNavigationFragment, whose graph shows the type's screen with the
 * packages the RevenueCat stand-in offers; a purchase there is refused by the store and reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp") // tall enough that the lazy lists compose every package
class PaywallNavigationTest {

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @After
    fun stopApp() {
        Purchases.sharedInstance.setOfferings(Offerings(null, emptyMap()))
        stopKoin()
    }

    /** A product as the store lists it (the library refuses to buy its own test products). */
    private class StoreListedProduct(product: StoreProduct) : StoreProduct by product

    private fun pkg(id: String, offering: String, price: String, micros: Long, period: String = "P1Y") = Package(
        id, if (period == "P1Y") PackageType.ANNUAL else PackageType.MONTHLY,
        StoreListedProduct(TestStoreProduct("$offering.$id", id, id, Price(price, micros, "EUR"), Period.create(period), null, null)),
        offering
    )

    private fun offering(id: String, vararg packages: Package) = Offering(id, id, emptyMap(), packages.toList())

    /** The store's offerings: the default one, the partner's three-month trial and the 40% discount. */
    private fun offerStore() {
        val default = "com.zalravia.ZalraVia.mealplan.default"
        val current = offering(
            default,
            pkg("pro_annual", default, "€79.99", 79_990_000), pkg("ai_annual", default, "€29.99", 29_990_000),
            pkg("\$rc_annual", default, "€47.99", 47_990_000), pkg("\$rc_monthly", default, "€7.99", 7_990_000, "P1M"),
        )
        val lavita = "com.zalravia.ZalraVia.mealplan.yearly.3MonthTrial"
        val discount = "com.zalravia.ZalraVia.mealplan.yearly.discount40"
        val all = listOf(current, offering(lavita, pkg("\$rc_annual", lavita, "€39.99", 39_990_000)), offering(discount, pkg("\$rc_annual", discount, "€28.79", 28_790_000)))
        Purchases.sharedInstance.setOfferings(Offerings(current, all.associateBy { it.identifier }))
    }

    private lateinit var navController: NavController

    private fun startApp(): NavigationActivity {
        val controller = Robolectric.buildActivity(NavigationActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = NotBuiltScreens()
        val activity = controller.setup().get()
        navController = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        return activity
    }

    private fun paywall(activity: NavigationActivity) = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<PaywallNavigationFragment>().firstOrNull()

    /** Runs the screen (frames advance by time, so endless animations do not stall it) until [done], bounded. */
    private fun ComposeScreen.until(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 45_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "$what not reached" }
            run()
        }
    }

    /** Waits (bounded) until one of the screen's texts contains [text]. */
    private fun ComposeScreen.waitForText(text: String) {
        val until = System.currentTimeMillis() + 45_000
        while (texts().none { text in it }) {
            check(System.currentTimeMillis() < until) { "\"$text\" not shown; the screen shows ${texts()}" }
            run()
        }
    }

    @Test
    fun eachTypedPaywallShowsItsOfferFromTheStore() {
        offerStore()
        val activity = startApp()
        val screen = ComposeScreen { activity }
        val offers = listOf(
            Paywall.TRIAL to "47.99", Paywall.PRO to "79.99", Paywall.CHAT to "29.99", Paywall.PRO_UPGRADE to "79.99",
            Paywall.RECIPE to "79.99", Paywall.LAVITA to "39.99",
        )
        // SPECIAL_OFFER (SecondPaywallScreen) is left out: its endlessly looping Lottie gift box keeps
        // Robolectric's looper from ever going idle, so no frame-driven wait returns on it.
        for ((type, price) in offers) {
            GlobalContext.get().get<NavigationController>().openPaywall(type)
            screen.until("the $type paywall") { navController.currentBackStackEntry?.arguments?.getString("paywall") == type.name && paywall(activity)?.view != null }
            assertEquals(R.id.paywallNavigationFragment, navController.currentDestination?.id)
            screen.waitForText(price)
        }
    }

    @Test
    fun aPurchaseTheStoreRefusesIsReportedAndTheUserStaysFree() {
        offerStore()
        runBlocking { app.signUp("ada@mail.example", "secret1") }
        val activity = startApp()
        GlobalContext.get().get<NavigationController>().openPaywall(Paywall.TRIAL)
        val screen = ComposeScreen { activity }
        screen.until("the paywall") { paywall(activity)?.view != null }
        screen.waitForText("47.99")

        with(screen) { tap(nodes().first { "Subscribe now" in it.texts() }) }
        val sheet = paywall(activity)!!
        screen.until("the refusal") { sheet.childFragmentManager.fragments.any { it is TextDialogWithListener } }

        assert(sheet.childFragmentManager.fragments.any { it is TextDialogWithListener }) { "the refusal is shown" }
        assertFalse(GlobalContext.get().get<SubscriptionRepository>().hasAnyAccess())
    }
}

/** Screens of the main graph that are not in the build yet stand as plain fragments. */
private class NotBuiltScreens : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        try {
            super.instantiate(classLoader, className)
        } catch (e: Fragment.InstantiationException) {
            if (className.startsWith("com.zalravia.billing")) throw e
            Fragment()
        }
}
