/*
 * Opens NavigationActivity's profile tab for a signed-up user and follows the dashboard's settings
 * item and its guest pass action. openDashboard signs up, builds the activity, opens the profile
 * through NavigationController and waits until ProfileDashboardFragment is the first child of
 * ProfileFragment. openSettings then selects action_info and waits for SettingsFragment's view.
 * The results are checked in the stored user, in the destination argument of the shown
 * SettingsNavigationFragment, and against the invite code the backend holds for the account.
 */
package com.zalravia.profile.settings

import com.zalravia.app.zalravia.repository.awaitMain
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.dashboard.ProfileDashboardFragment
import com.zalravia.profile.fragment.ProfileFragment
import com.zalravia.profile.guestpass.GuestPassFragment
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
import org.robolectric.fakes.RoboMenuItem

/**
 * The settings screen and the guest pass as the app opens them from the profile tab (the
 * dashboard's settings icon and its guest pass banner), for a signed-in user on the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Set in openDashboard; shown() must not be called before it.
     */
    private lateinit var activity: NavigationActivity

    /**
     * The primary fragment of the NavHostFragment in R.id.container, or null while none is set.
     */
    private fun shown(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The signed-in user's profile tab, on its dashboard. */
    private fun openDashboard(): ProfileDashboardFragment {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        GlobalContext.get().get<NavigationController>().openProfile()
        awaitMain { ((shown() as? ProfileFragment)?.childFragmentManager?.fragments?.firstOrNull() is ProfileDashboardFragment) }
        return (shown() as ProfileFragment).childFragmentManager.fragments.first() as ProfileDashboardFragment
    }

    /**
     * Depends on openDashboard having set the activity, because shown() reads it.
     */
    private fun openSettings(): SettingsFragment {
        val dashboard = openDashboard()
        dashboard.onMenuItemSelected(RoboMenuItem(com.zalravia.profile.R.id.action_info))
        awaitMain { (shown() as? SettingsFragment)?.view != null }
        return shown() as SettingsFragment
    }

    @Test
    fun theSettingsIconOpensSettingsWhereTheUnitsChosenAreStored() {
        val settings = openSettings()
        val units = settings.binding.measurement.binding

        // btnLeft stores 1 and btnRight stores 0; each wait checks both the stored value and which
        // button shows as selected.
        units.btnLeft.performClick()
        awaitMain { app.users.get().measurementType == 1 && units.btnLeft.isSelected }
        units.btnRight.performClick()
        awaitMain { app.users.get().measurementType == 0 && units.btnRight.isSelected }
        // User: OZ = 0; the screen shows the stored choice.
        assertEquals(0, app.users.get().measurementType)
        // After the second click only the right button is selected.
        assertTrue(units.btnRight.isSelected && !units.btnLeft.isSelected)
    }

    @Test
    fun theDietRowOpensTheSettingsDietPage() {
        val settings = openSettings()

        settings.binding.dietMp.performClick()
        // The host is matched by its simple name; its destination argument names the page it
        // opens.
        awaitMain { shown()?.javaClass?.simpleName == "SettingsNavigationFragment" }
        assertEquals("DIET", shown()!!.requireArguments().getString("destination"))
    }

    @Test
    fun theGuestPassBannerOpensTheAccountsInvitation() {
        val dashboard = openDashboard()

        // The invitation loads asynchronously into the view model's uiState; the wait ends once it
        // is not null.
        dashboard.onGuestPassClickAction()
        awaitMain { (shown() as? GuestPassFragment)?.viewModel?.uiState?.value?.invitation != null }
        val guestPass = shown() as GuestPassFragment
        // The backend's account for the signed-up email; !! fails if there is none.
        val account = app.backend.data.findByEmail("ada@example.org")!!
        assertEquals(account.inviteCode, guestPass.viewModel.uiState.value.invitation!!.invitationCode)
        // The screen stays open once shown.
        awaitMain(1_000) { false }
        // Checked after the wait, so a navigation away during it would fail here.
        assertTrue(shown() is GuestPassFragment)
    }
}
