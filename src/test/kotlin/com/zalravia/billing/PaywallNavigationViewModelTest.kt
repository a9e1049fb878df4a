package com.zalravia.billing

import com.zalravia.app.zalravia.repository.awaitMain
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

    @get:Rule
    val store = StoreOfferings()

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theChatPaywallOffersAFreeUserTheProAndTheAiPlan() {
        val default = "com.zalravia.ZalraVia.mealplan.default"
        with(store) {
            fun plan(id: String) = pkg(id, default, "€59.99", 59_990_000)
            offer(offering(default, plan("\$rc_annual"), plan("ai_annual"), plan("pro_annual")))
        }

        val viewModel = GlobalContext.get().get<PaywallNavigationViewModel> { parametersOf(false, null, "", "CHAT") }
        awaitMain { viewModel.state.value.packages.isNotEmpty() }

        assertEquals(PaywallDestination.ChatPaywall, viewModel.getPaywallDestination())
        assertEquals(listOf("pro_annual", "ai_annual"), viewModel.state.value.packages.map { it.pkg.identifier })
    }
}
