/*
 * Starts NavigationActivity, drives it through the Koin NavigationController, and reads the
 * outcome from the shown fragments, the stub backend's records and the user repository. shown()
 * follows the activity's NavHostFragment to its primary navigation fragment, and child() goes one
 * level deeper into the ProfileFragment's container. The other helpers build on these two to open
 * a signed-up dashboard or the account page. The account page's AccountViewModel is taken from the
 * shown fragment's ViewModelStore, so the test calls the same instance the screen observes. Every
 * wait goes through awaitMain because navigation, backend calls and dialogs finish after the
 * triggering call returns, and Koin is stopped after each test.
 */
package com.zalravia.profile.fragment

import com.zalravia.app.zalravia.repository.awaitMain
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.zalravia.core.ui.imageupload.ImageFrameSelectionActivity
import com.zalravia.profile.account.AccountViewModel
import com.zalravia.profile.account.creation.AccountCreationFragment
import com.zalravia.profile.dashboard.ProfileDashboardFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The profile tab as the app opens it (NavigationController.openProfile in NavigationActivity) and
 * the settings' account page it leads to (openAccount): the signed-in user's dashboard, logout and
 * account deletion on the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * This is set only by openProfile, so shown() and everything else that touches the activity
     * must run after it.
     */
    private lateinit var activity: NavigationActivity
    /**
     * A getter rather than a stored value, because the instance is constructed before the rule
     * chain starts Koin; reading Koin at construction would find no context.
     */
    private val navigation get() = GlobalContext.get().get<NavigationController>()

    private fun openProfile(): ProfileFragment {
        activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        navigation.openProfile()
        awaitMain { shown() is ProfileFragment }
        return shown() as ProfileFragment
    }

    private fun shown(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun ProfileFragment.child(): Fragment? = childFragmentManager.findFragmentById(com.zalravia.profile.R.id.container)

    /** Signs Ada up, opens the profile tab and returns its dashboard once shown. */
    private fun openSignedUpDashboard(): ProfileDashboardFragment {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val profile = openProfile()
        awaitMain { profile.child() is ProfileDashboardFragment }
        return profile.child() as ProfileDashboardFragment
    }

    /** Opens the account page from the profile and returns its view model, as the screen holds it. */
    private fun openAccountPage(): AccountViewModel {
        navigation.openAccount(true)
        // Matches the fragment by its simple name, since its class is not referenced here. The
        // second condition waits until the account page's view model exists in that fragment's
        // store.
        awaitMain { shown()?.javaClass?.simpleName == "SettingsNavigationFragment" && accountViewModel() != null }
        return accountViewModel()!!
    }

    /**
     * A ViewModelStore key made by the default provider ends with the class's name, so endsWith
     * picks out the AccountViewModel. singleOrNull yields null when there is no match or more than
     * one, which keeps openAccountPage waiting.
     */
    private fun accountViewModel(): AccountViewModel? = shown()?.viewModelStore?.let { store ->
        store.keys().singleOrNull { it.endsWith(AccountViewModel::class.java.name) }?.let { store[it] as AccountViewModel }
    }

    @Test
    fun theProfileTabShowsTheSignedInUsersName() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val profile = openProfile()
        // Waits for non-empty text rather than for the fragment alone, because the greeting is
        // filled in only after the user has loaded.
        awaitMain { (profile.child() as? ProfileDashboardFragment)?.binding?.tvProfileText?.text?.isNotEmpty() == true }
        val dashboard = profile.child() as ProfileDashboardFragment
        assertEquals("Hi Ada!", dashboard.binding.tvProfileText.text.toString())
    }

    @Test
    fun theDashboardNamesTheMediterraneanDiet() {
        val dashboard = openSignedUpDashboard()
        assertEquals("Mediterranean", dashboard.getDietTitle("rt:diet_mediterranean"))
    }

    @Test
    fun anUnconfirmedEmailIsAskedForAndItsResendReachesTheBackend() {
        val dashboard = openSignedUpDashboard()
        // A new account's email is unconfirmed: the dashboard asks for it after two seconds.
        awaitMain(8_000) { dashboard.childFragmentManager.fragments.any { it is TextDialogWithListener } }
        val dialog = dashboard.childFragmentManager.fragments.single { it is TextDialogWithListener } as TextDialogWithListener

        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        awaitMain { app.backend.data.findByEmail("ada@example.org")?.status == "confirmation_sent" }
        assertEquals("confirmation_sent", app.backend.data.findByEmail("ada@example.org")?.status)
    }

    @Test
    fun aPictureFramedFromTheDashboardBecomesTheAccountsAvatar() {
        val dashboard = openSignedUpDashboard()
        // The framed picture, as the frame selection writes it to the app's files.
        val picture = byteArrayOf(1, 2, 3, 4)
        // The bytes are written under the name that the result's EXTRA_IMAGE carries, so the
        // dashboard uploads exactly these bytes, which the backend check compares below.
        activity.openFileOutput("bitmap.png", Context.MODE_PRIVATE).use { it.write(picture) }

        dashboard.launchFrameSelection(Uri.parse("content://media/picture/1"))
        // launchFrameSelection must have started ImageFrameSelectionActivity for a result.
        // receiveResult then answers that same request with RESULT_OK.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImageFrameSelectionActivity::class.java.name, started.intent.component?.className)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("EXTRA_IMAGE", "bitmap.png"))

        awaitMain { app.users.get().avatarUrl.isNotEmpty() }
        val account = app.backend.data.findByEmail("ada@example.org")!!
        assertArrayEquals(picture, account.avatarBytes)
        // startsWith rather than equals, because the local avatar URL may carry more after the
        // backend's URL.
        assertTrue(app.users.get().avatarUrl.startsWith(account.avatarUrl))
    }

    @Test
    fun logoutClearsTheUserAndTheProfileShowsTheGuestState() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        openProfile()
        val account = openAccountPage()
        awaitMain { account.uiState.value.userEmail.isNotEmpty() }
        assertEquals("Ada Lovelace", account.uiState.value.userName)

        account.logout()
        // Logout is complete once the profile tab has swapped its dashboard for the
        // AccountCreationFragment guest screen.
        awaitMain { shown() is ProfileFragment && (shown() as ProfileFragment).child() is AccountCreationFragment }
        assertFalse(app.users.get().isLoggedIn())
        assertEquals("", app.users.get().email)
        assertTrue((shown() as ProfileFragment).child() is AccountCreationFragment)
    }

    @Test
    fun deletingTheAccountRemovesItAtTheBackend() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        openProfile()
        val account = openAccountPage()

        account.deleteAccount()
        awaitMain { !app.users.get().isLoggedIn() }
        // After the wait, a null from findByEmail shows that the backend record itself is gone,
        // not just the local session.
        assertNull(app.backend.data.findByEmail("ada@example.org"))
        assertFalse(app.users.get().isLoggedIn())
    }

    @Test
    fun aDeleteTheBackendRefusesKeepsTheLocalUserAndShowsTheError() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        openProfile()
        val account = openAccountPage()
        // The session ends at the backend (here: the account deleted there already).
        runBlocking { app.webserviceAccount.deleteAccount() }

        account.deleteAccount()
        awaitMain { account.uiState.value.isError }
        assertTrue(account.uiState.value.isError)
        // A refused delete must leave the local user signed in while the state reports the error.
        assertTrue(app.users.get().isLoggedIn())
    }
}
