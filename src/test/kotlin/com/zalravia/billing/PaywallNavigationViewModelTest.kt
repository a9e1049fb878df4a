package com.zalravia.billing

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.billing.ui.PaywallDestination
import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The paywall navigation's view model as the app's Koin module builds it from the nav args: a
 * CHAT paywall picks the chat screen and offers a free user the pro and the AI plan of the store's
 * offering, in that order.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallNavigationViewModelTest {

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @After
    fun stopApp() {
        Purchases.sharedInstance.setOfferings(Offerings(null, emptyMap()))
        stopKoin()
    }

    private fun storePackage(id: String, productId: String) = Package(
        id, PackageType.ANNUAL,
        TestStoreProduct(productId, productId, productId, Price("€59.99", 59_990_000, "EUR"), Period.create("P1Y"), null, null),
        "com.zalravia.ZalraVia.mealplan.default"
    )

    @Test
    fun theChatPaywallOffersAFreeUserTheProAndTheAiPlan() {
        val offering = Offering(
            "com.zalravia.ZalraVia.mealplan.default", "Meal planner", emptyMap(),
            listOf(storePackage("\$rc_annual", "mealplanner_yearly"), storePackage("ai_annual", "ai_yearly"), storePackage("pro_annual", "pro_yearly"))
        )
        Purchases.sharedInstance.setOfferings(Offerings(offering, mapOf(offering.identifier to offering)))

        val viewModel = GlobalContext.get().get<PaywallNavigationViewModel> { parametersOf(false, null, "", "CHAT") }
        app.awaitMain { viewModel.state.value.packages.isNotEmpty() }

        assertEquals(PaywallDestination.ChatPaywall, viewModel.getPaywallDestination())
        assertEquals(listOf("pro_annual", "ai_annual"), viewModel.state.value.packages.map { it.pkg.identifier })
    }
}
