package com.zalravia.profile.account

import android.os.Looper
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.profile.account.creation.AccountCreationViewModel
import com.zalravia.profile.account.creation.PurchaseUiEvent
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsTracker
import unnamed.EssentialProperties
import unnamed.FavoriteRecipeRepository
import unnamed.SubscriptionRepository

/**
 * The forced account creation after a purchase restores the purchase for the new account: the
 * view model as MyApp's Koin modules build it, on the RevenueCat stand-in (unpaid unless this test
 * sets it paid).
 */
@RunWith(RobolectricTestRunner::class)
class AccountCreationViewModelTest {

    @After
    fun stopApp() {
        stopKoin()
    }

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aRestoredPurchaseIsReportedAndNothingToRestoreIsAnError() {
        loadMissingDefinitions()
        val unpaid = restore()
        assertEquals(listOf(PurchaseUiEvent.ShowLoading, PurchaseUiEvent.HideLoading, PurchaseUiEvent.Error), unpaid)

        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        val paid = restore()
        assertEquals(listOf(PurchaseUiEvent.ShowLoading, PurchaseUiEvent.HideLoading, PurchaseUiEvent.RestorePurchaseSuccess), paid)
    }

    /** Restores for the account the screen has just made and gathers the events the screen observes, up to the last. */
    private fun restore(): List<PurchaseUiEvent> {
        val viewModel = GlobalContext.get().get<AccountCreationViewModel>()
        val events = mutableListOf<PurchaseUiEvent>()
        viewModel.purchaseEvents.observeForever { events += it }
        viewModel.restorePurchase("hash-1")
        val end = System.currentTimeMillis() + 30_000
        while (events.size < 3) {
            check(System.currentTimeMillis() < end) { "timed out with $events" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return events
    }

    /** What MyApp's modules don't define yet: the repositories as the other tests build them, and a tracker that records nothing. */
    private fun loadMissingDefinitions() {
        val tracker = Proxy.newProxyInstance(AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, method, _ ->
            when {
                method.name == "getEssentialProperties" -> EssentialProperties()
                method.returnType == java.lang.Boolean.TYPE -> false
                method.returnType == Integer.TYPE -> 0
                else -> null
            }
        } as AnalyticsTracker
        loadKoinModules(module {
            single<AnalyticsTracker> { tracker }
            single<FavoriteRecipeRepository> { app.favoriteRepository }
            single<SubscriptionRepository> { app.subscriptionRepository }
        })
    }
}
