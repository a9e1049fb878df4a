package com.zalravia.profile

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.TestStoreProduct
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.profile.cancellation.viewmodel.CancellationDiscountViewModel
import com.zalravia.profile.manage.ManageSubscriptionViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Manage subscription and the cancellation's discount step, as the app's Koin module builds their view
 * models: with the store's offerings listed but nothing bought, neither shows a subscription nor a discount.
 */
@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionTest {

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @After
    fun stopApp() {
        Purchases.sharedInstance.setOfferings(Offerings(null, emptyMap()))
        stopKoin()
    }

    private fun offering(id: String, type: PackageType, period: String) = Offering(
        id, id, emptyMap(),
        listOf(Package(type.identifier ?: "", type, TestStoreProduct(id, id, id, Price("€9.99", 9_990_000, "EUR"), Period.create(period), null, null), id))
    )

    private fun handOfferings(vararg offerings: Offering) =
        Purchases.sharedInstance.setOfferings(Offerings(offerings.first(), offerings.associateBy { it.identifier }))

    @Test
    fun manageSubscriptionShowsAFreeUserNoSubscription() {
        handOfferings(
            offering("com.zalravia.ZalraVia.mealplan.default", PackageType.ANNUAL, "P1Y"),
            offering("com.zalravia.ZalraVia.mealplan.monthly", PackageType.MONTHLY, "P1M"),
        )
        val viewModel = GlobalContext.get().get<ManageSubscriptionViewModel>()
        viewModel.fetchProducts()
        app.awaitMain { viewModel.state.value.let { it != null && it !is ManageSubscriptionViewModel.ViewState.Loading } }

        assertEquals(ManageSubscriptionViewModel.ViewState.Error(null), viewModel.state.value)
    }

    @Test
    fun theDiscountStepOffersAFreeUserNoDiscount() {
        handOfferings(
            offering("com.zalravia.ZalraVia.mealplan.default", PackageType.ANNUAL, "P1Y"),
            offering("com.zalravia.ZalraVia.mealplan.yearly.discount40", PackageType.ANNUAL, "P1Y"),
        )
        val viewModel = GlobalContext.get().get<CancellationDiscountViewModel>()
        viewModel.fetchProduct()
        app.awaitMain { viewModel.state.value != null && viewModel.state.value != CancellationDiscountViewModel.ViewState.Loading }

        assertEquals(CancellationDiscountViewModel.ViewState.Error(null), viewModel.state.value)
    }
}
