package com.zalravia.billing.ui

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.billing.StoreOfferings
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.presentation.NavigationController.Paywall
import com.zalravia.core.repository.UserRepository
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import unnamed.SubscriptionRepository

/**
 * The Compose paywalls as the app opens them: NavigationController.openPaywall(type) from
 * NavigationActivity reaches PaywallNavigationFragment, whose graph shows the type's screen with the
 * packages the RevenueCat stand-in offers; a purchase there (or on the food-preferences sheet the onboarding's
 * trial paywall offers as it closes) is refused by the store and reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp") // tall enough that the lazy lists compose every package
class PaywallNavigationTest {

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @get:Rule
    val store = StoreOfferings()

    private lateinit var started: ActivityController<NavigationActivity>

    @After
    fun stopApp() {
        // Compose's main dispatcher outlives the test: close the screens and let their last frame run, so that no
        // frame of an endless animation is left pending for the next test's screens.
        started.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        stopKoin()
    }

    /** The store's offerings: the default one, the partner's three-month trial and the 40% discount. */
    private fun offerStore() = with(store) {
        val default = "com.zalravia.ZalraVia.mealplan.default"
        val lavita = "com.zalravia.ZalraVia.mealplan.yearly.3MonthTrial"
        val discount = "com.zalravia.ZalraVia.mealplan.yearly.discount40"
        offer(
            offering(
                default,
                pkg("pro_annual", default, "€79.99", 79_990_000), pkg("ai_annual", default, "€29.99", 29_990_000),
                pkg("\$rc_annual", default, "€47.99", 47_990_000), pkg("\$rc_monthly", default, "€7.99", 7_990_000, "P1M"),
            ),
            offering(lavita, pkg("\$rc_annual", lavita, "€39.99", 39_990_000)), offering(discount, pkg("\$rc_annual", discount, "€28.79", 28_790_000)),
        )
    }

    private lateinit var navController: NavController

    private fun startApp(): NavigationActivity {
        started = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        val activity = started.get()
        // Compose draws on the choreographer's clock (a frame each 16 ms of looper time): the special offer's Lottie gift
        // box and the food-preferences sheet's spinner run endlessly, and unpaused each frame asks for the next at once.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        navController = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        return activity
    }

    private fun paywall(activity: NavigationActivity) = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<PaywallNavigationFragment>().firstOrNull()

    /** Runs the screen (frames advance by time, so endless animations do not stall it) until [done], bounded. */
    private fun ComposeScreen.until(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 45_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "$what not reached; the screen shows ${texts()}" }
            run()
        }
    }

    private fun ComposeScreen.waitForText(text: String) = until("\"$text\"") { texts().any { text in it } }

    @Test
    fun eachTypedPaywallShowsItsOfferFromTheStore() {
        offerStore()
        val activity = startApp()
        val screen = ComposeScreen { activity }
        val offers = listOf(
            Paywall.TRIAL to "47.99", Paywall.PRO to "79.99", Paywall.CHAT to "29.99", Paywall.PRO_UPGRADE to "79.99",
            Paywall.RECIPE to "79.99", Paywall.LAVITA to "39.99",
        )
        for ((type, price) in offers) {
            GlobalContext.get().get<NavigationController>().openPaywall(type)
            screen.until("the $type paywall") { navController.currentBackStackEntry?.arguments?.getString("paywall") == type.name && paywall(activity)?.view != null }
            assertEquals(R.id.paywallNavigationFragment, navController.currentDestination?.id)
            screen.waitForText(price)
        }
    }

    /** A signed-up user taps [button] on the [type] paywall showing [price]: the store refuses, the refusal is shown, the user stays free. */
    private fun aPurchaseIsRefused(type: Paywall, price: String, button: String) {
        offerStore()
        runBlocking { app.signUp("ada@mail.example", "secret1") }
        val activity = startApp()
        GlobalContext.get().get<NavigationController>().openPaywall(type)
        val screen = ComposeScreen { activity }
        screen.until("the paywall") { paywall(activity)?.view != null }
        screen.waitForText(price)

        with(screen) { tap(nodes().first { button in it.texts() }) }
        screen.until("the refusal") { store.refusalShown(paywall(activity)!!) }
        assertFalse(GlobalContext.get().get<SubscriptionRepository>().hasAnyAccess())
    }

    @Test
    fun aTrialPurchaseTheStoreRefusesIsReportedAndTheUserStaysFree() = aPurchaseIsRefused(Paywall.TRIAL, "47.99", "Subscribe now")

    @Test
    fun theSpecialOffersPurchaseTheStoreRefusesIsReported() = aPurchaseIsRefused(Paywall.SPECIAL_OFFER, "28.79", "Continue")

    @Test
    fun closingTheOnboardingTrialOffersThePremiumFoodPreferencesAndRefusesTheirPurchase() {
        offerStore()
        runBlocking { app.signUp("ada@mail.example", "secret1") }
        val activity = startApp()
        // The onboarding's end as the onboarding leaves it: a diet chosen (the sheet's ingredient options are the
        // questionnaire view without it), a premium ingredient disliked.
        val users = GlobalContext.get().get<UserRepository>()
        fun preference(tag: String, title: String, type: String) = FoodPreference().also { it.tag = tag; it.title = title; it.type = type }
        runBlocking {
            users.getFoodPreferenceState().emit(preference("rt:diet_vegan", "Vegan", "diets"))
            users.getFoodPreferencesFlow().value = listOf(preference("it:peanut", "Peanuts", "ingredients"))
            users.onboardingFinished()
        }
        GlobalContext.get().get<NavigationController>().openPaywall(Paywall.TRIAL, onboarding = true)
        val screen = ComposeScreen { activity }
        screen.until("the paywall") { paywall(activity)?.view != null }
        screen.waitForText("47.99")

        activity.onBackPressedDispatcher.onBackPressed()
        val paywall = paywall(activity)!!
        val sheet = { paywall.childFragmentManager.fragments.filterIsInstance<FoodPreferencesPaywallBottomSheetFragment>().firstOrNull() }
        screen.until("the food-preferences sheet") { sheet()?.view != null }
        val sheetScreen = ComposeScreen({ activity }, { sheet()!!.requireDialog().window!! })
        sheetScreen.waitForText("Peanuts")
        sheetScreen.waitForText("Subscribe now")

        with(sheetScreen) { tap(nodes().first { "Subscribe now" in it.texts() }) }
        screen.until("the refusal") { store.refusalShown(sheet()!!) }
        assertFalse(GlobalContext.get().get<SubscriptionRepository>().hasAnyAccess())
    }
}
