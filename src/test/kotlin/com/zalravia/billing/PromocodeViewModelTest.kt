package com.zalravia.billing

import com.zalravia.app.zalravia.fragments.promocode.PromocodeViewModel
import com.zalravia.app.zalravia.repository.AppRepositories
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.PromoState

/**
 * A promo code is checked against the backend (its seeded vouchers) by the view model the app's
 * Koin module builds: a known code succeeds, a wrong one ends in the error state.
 */
@RunWith(RobolectricTestRunner::class)
class PromocodeViewModelTest {

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @After
    fun stopApp() = stopKoin()

    private fun check(code: String): List<PromoState> {
        val viewModel = GlobalContext.get().get<PromocodeViewModel>()
        val states = mutableListOf<PromoState>()
        viewModel.state.observeForever { states += it }
        viewModel.loadPromocode(code)
        app.awaitMain { PromoState.HideLoading in states }
        return states
    }

    @Test
    fun aKnownCodeSucceedsAndAWrongOneShowsItsError() {
        assertEquals(PromoState.Success, check("cookbook1").single { it == PromoState.Success || it == PromoState.Error })
        assertEquals(PromoState.Error, check("NOSUCHCODE").single { it == PromoState.Success || it == PromoState.Error })
    }
}
