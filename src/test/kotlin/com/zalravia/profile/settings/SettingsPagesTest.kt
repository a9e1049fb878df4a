package com.zalravia.profile.settings

import com.zalravia.app.zalravia.repository.awaitMain
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.fragments.contact.ContactFragment
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.app.zalravia.waitForStartedActivity
import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.dashboard.ProfileDashboardFragment
import com.zalravia.profile.edit.country.EditCountryFragment
import com.zalravia.profile.edit.language.EditLanguageFragment
import com.zalravia.profile.fragment.ProfileFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem

/**
 * The pages the settings screen opens from its rows, as the app opens it from the profile tab: the
 * country and language lists (profile/edit), where a choice is stored, and the imprint.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private lateinit var activity: NavigationActivity

    private fun shown(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun openSettings(): SettingsFragment {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        GlobalContext.get().get<NavigationController>().openProfile()
        awaitMain { ((shown() as? ProfileFragment)?.childFragmentManager?.fragments?.firstOrNull() is ProfileDashboardFragment) }
        val dashboard = (shown() as ProfileFragment).childFragmentManager.fragments.first() as ProfileDashboardFragment
        dashboard.onMenuItemSelected(RoboMenuItem(com.zalravia.profile.R.id.action_info))
        awaitMain { (shown() as? SettingsFragment)?.view != null }
        return shown() as SettingsFragment
    }

    /** Taps the row of the list on screen that shows [name]. */
    private fun tapRow(name: String) {
        val list = shown()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
        val rows = (0 until list.adapter!!.itemCount).map { position ->
            val holder = list.adapter!!.createViewHolder(list, 0)
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            holder.itemView
        }
        rows.single { (it.findViewById<View>(R.id.tvName) as TextView).text == name }.performClick()
    }

    @Test
    fun aCountryPickedFromTheCountryRowIsStored() {
        val settings = openSettings()

        settings.binding.country.performClick()
        awaitMain { (shown() as? EditCountryFragment)?.view != null }
        tapRow("Austria")

        awaitMain { app.users.get().country == "at" }
        assertEquals("at", app.users.get().country)
        assertTrue(shown() is SettingsFragment)
    }

    @Test
    fun aLanguagePickedFromTheLanguageRowIsStoredAndTheAppStartsAgain() {
        val settings = openSettings()

        settings.binding.language.performClick()
        awaitMain { (shown() as? EditLanguageFragment)?.view != null }
        tapRow("German")

        val restarted = waitForStartedActivity(RuntimeEnvironment.getApplication())!!
        val launcher = app.context.packageManager.getLaunchIntentForPackage(app.context.packageName)!!
        assertEquals(launcher.component, restarted.component)
        awaitMain { PreferenceManager.getDefaultSharedPreferences(app.context).getString("LANGUAGE_KEY", null) == "de" }
        assertEquals("de", PreferenceManager.getDefaultSharedPreferences(app.context).getString("LANGUAGE_KEY", null))
    }

    @Test
    fun theContactRowOpensTheImprint() {
        val settings = openSettings()

        settings.binding.contact.performClick()
        awaitMain { shown() is ContactFragment }
        assertTrue(shown() is ContactFragment)
    }
}
