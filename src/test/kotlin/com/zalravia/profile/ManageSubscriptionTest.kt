/*
 * Drives the app from a fresh sign-up through settings, the My account row and its "Upgrade" entry
 * to the manage-subscription screen. It then checks that the screen shows its error dialog and
 * keeps its content hidden. AppRepositories supplies the JUnit rule chain and the sign-up. Koin,
 * started under those rules, supplies the NavigationController, and stopKoin after each test lets
 * the next one start it again. Every step waits on the main looper until the expected fragment or
 * dialog is there, because navigation and loading finish after the triggering call returns.
 */
package com.zalravia.profile

import com.zalravia.app.zalravia.repository.awaitMain
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.zalravia.profile.manage.ManageSubscriptionFragment
import com.zalravia.profile.settings.SettingsFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Manage subscription as a signed-in user opens it in the app (settings, My account, the subscription
 * row): with the billing stand-in answering unpaid there is no subscription to show, so the screen keeps
 * its content hidden and says so in its error dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ManageSubscriptionTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own repositories
     * and backend state.
     */
    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theAccountsSubscriptionRowShowsAFreeUserNoSubscription() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // This is a lambda rather than a value because the primary navigation fragment changes
        // with each navigation; reading it once would stay on the first screen.
        val shown = { host.childFragmentManager.primaryNavigationFragment }
        val screen = ComposeScreen { activity }

        GlobalContext.get().get<NavigationController>().openSettings()
        awaitMain(30_000) { (shown() as? SettingsFragment)?.view != null }
        (shown() as SettingsFragment).binding.myAccount.performClick()
        screen.waitFor("Upgrade")
        screen.tap(screen.nodes().first { with(screen) { "Upgrade" in it.texts() } })
        // This is true only while the current screen is a ManageSubscriptionFragment whose child
        // fragment manager holds a TextDialogWithListener. A null anywhere in the chain turns into
        // false through the == true comparison.
        val errorShown = { (shown() as? ManageSubscriptionFragment)?.childFragmentManager?.fragments?.any { it is TextDialogWithListener } == true }
        awaitMain(done = errorShown)

        assertTrue(errorShown())
        // GONE shows that the content was never made visible, not just covered by the dialog.
        assertEquals(View.GONE, (shown() as ManageSubscriptionFragment).binding.clContent.visibility)
    }
}
