package com.zalravia.profile.settings

import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.SubscriptionRepository

/** The settings screen's jobs through its view model as MyApp's Koin modules build it, on the stub backend and the RevenueCat stand-in (unpaid). */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun restoringWithoutAPurchaseIsAnErrorAndGrantsNothing() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        // The user refresh the view model starts ends first (the restore's collection keeps running).
        settle(viewModel)
        val states = mutableListOf<SettingsViewModel.ViewState>()
        viewModel.getViewState().observeForever { states += it }

        viewModel.restorePurchase()
        awaitMainOrFail { states.size >= 2 }
        assertEquals(SettingsViewModel.ViewState.LoadingState, states[0])
        assertTrue(states[1] is SettingsViewModel.ViewState.ErrorState)
        assertFalse(viewModel.hasSubscription())
        assertFalse(GlobalContext.get().get<SubscriptionRepository>().hasAnyAccess())
    }

    @Test
    fun aNewCountryIsStoredForTheUserAndTheLocale() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val viewModel = GlobalContext.get().get<SettingsViewModel>()
        viewModel.changeCountry("AT")
        awaitMainOrFail { viewModel.getLocaleState().value?.country == "AT" }
        assertEquals("AT", runBlocking { GlobalContext.get().get<UserRepository>().getUser().country })
        settle(viewModel)
    }
}

/** Lets the view model's own work (the user refresh it starts, the tracking after a change) end before the rules close the realm. */
private fun settle(viewModel: ViewModel) =
    awaitMainOrFail { viewModel.viewModelScope.coroutineContext[Job]!!.children.none { it.isActive } }

