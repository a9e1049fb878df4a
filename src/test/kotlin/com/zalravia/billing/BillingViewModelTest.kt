package com.zalravia.billing

import com.zalravia.app.zalravia.repository.awaitMain
import android.app.Activity
import android.os.Looper
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.billing.viewmodel.BillingViewModel
import com.zalravia.billing.viewmodel.BillingViewState
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PurchaseState

/**
 * The paywall's view model on the app's repositories and the RevenueCat stand-in: it lists the
 * store's offerings, a purchase the store refuses leaves the user free, and a restore of a bought
 * entitlement unlocks premium.
 */
@RunWith(RobolectricTestRunner::class)
class BillingViewModelTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @get:Rule
    val store = StoreOfferings()

    /**
     * Every posted state in arrival order. The type is nullable because the LiveData may deliver
     * null.
     */
    private val events = mutableListOf<BillingViewState?>()

    /**
     * Lazy, so the view model and its observer are created on first use inside a test, after the
     * rules have opened the realm and started the backend.
     */
    private val viewModel by lazy {
        BillingViewModel(
            accountRepository = app.accountRepository,
            analytics = app.analytics,
            dispatcher = Dispatchers.Unconfined,
            mealPlannerRepository = app.mealPlannerRepository,
            navigationController = NavigationController(),
            remoteConfig = RemoteConfig(),
            subscriptionRepository = app.subscriptionRepository,
            tracking = app.tracking,
            userRepository = app.userRepository,
        ).also { it.event.observeForever { state -> events += state } }
    }

    /**
     * Runs the tasks posted to the main looper, where the view model's work and the LiveData
     * deliveries run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val default = "com.zalravia.ZalraVia.mealplan.default"
    /**
     * The amount is the shown price times a million: €47.99 gives 47_990_000. The monthly package
     * also passes "P1M", an ISO 8601 period of one month.
     */
    private val annual = store.pkg("\$rc_annual", default, "€47.99", 47_990_000)
    private val monthly = store.pkg("\$rc_monthly", default, "€7.99", 7_990_000, "P1M")

    private fun offerStore() = store.offer(store.offering(default, annual, monthly))

    @Test
    fun thePaywallListsTheStoresOfferingsAndSelectsOne() {
        offerStore()

        // The products arrive on the main looper, so idle() must run before a package can be
        // selected.
        viewModel.fetchActiveProducts()
        idle()
        // Packages are selected by their identifier, and the selected package's product follows
        // each call.
        viewModel.selectPackage("\$rc_monthly")

        assertTrue(events.any { it is BillingViewState.ActiveProductsState })
        assertEquals(monthly.product.id, viewModel.getSelectedPackage()?.product?.id)
        viewModel.selectPackage("\$rc_annual")
        assertEquals(annual.product.id, viewModel.getSelectedPackage()?.product?.id)
    }

    @Test
    fun aPurchaseTheStoreRefusesLeavesTheUserFree() = runBlocking {
        offerStore()
        val user = app.signUp("ada@mail.example", "secret1")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        viewModel.purchase(activity, annual)
        idle()
        val purchasing = events.filterIsInstance<BillingViewState.PurchasingState>().single()
        val result = app.subscriptionRepository.startPurchase(activity, purchasing.product, user.hashId, false).first()

        // The refused purchase ends in an error, and neither the view model nor the repository
        // reports a subscription.
        assertTrue(result is PurchaseState.Error)
        assertFalse(viewModel.isSubscribed())
        assertFalse(app.subscriptionRepository.hasMealplanner())
    }

    @Test
    fun restoringABoughtEntitlementUnlocksPremium() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        // The entitlement is bought in the store before the restore, and the user is signed in.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))

        viewModel.restorePurchase()
        idle()

        // The restore finishes asynchronously, so the looper keeps running until SuccessState
        // shows up in the events.
        awaitMain { events.contains(BillingViewState.SuccessState) }
        assertTrue(viewModel.isSubscribed())
        assertTrue(app.subscriptionRepository.hasMealplanner())
        assertFalse("ai is not bought, so no pro access", viewModel.isProUser())
    }

    @Test
    fun aRestoreWithoutAnAccountAsksForTheLogin() {
        // No sign-up: the store has an entitlement, but without an account the restore posts
        // LoginRequiredState and leaves the user unsubscribed.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))

        viewModel.restorePurchase()
        idle()

        assertTrue(events.contains(BillingViewState.LoginRequiredState))
        assertFalse(viewModel.isSubscribed())
    }
}
