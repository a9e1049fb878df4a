/*
 * Walks a signed-up user from NavigationActivity's profile tab into SettingsFragment and through
 * its rows. It covers picking a country and a language from their lists, opening the contact page,
 * and the reminder's day-and-time picker. Each test starts with openSettings, which signs up,
 * builds the activity, opens the profile through NavigationController and selects the dashboard's
 * info item. shown() then reads the primary fragment of the container's NavHostFragment. Each
 * choice is checked where it ends up: the country in app.users, the language under LANGUAGE_KEY in
 * default shared preferences, and the restart against the package's launch intent.
 */
package com.zalravia.profile.settings

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.awaitMainOrFail
import android.Manifest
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
import com.zalravia.mealplanner.onboarding.reminder.DateTimePicker
import com.zalravia.mealplanner.onboarding.reminder.DatePicker
import java.util.Calendar
import com.zalravia.mealplanner.onboarding.reminder.TimePicker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * The pages the settings screen opens from its rows, as the app opens it from the profile tab: the
 * country and language lists (profile/edit), where a choice is stored, and the imprint.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    /**
     * Stops Koin after each test so the next test can start its own context.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * A fresh AppRepositories per test instance, and so per test.
     */
    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Assigned only in openSettings; any helper that calls shown() before it runs makes lateinit
     * throw.
     */
    private lateinit var activity: NavigationActivity

    /**
     * Returns null while the host has no primary fragment; the cast fails if the container holds
     * something other than a NavHostFragment.
     */
    private fun shown(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Signs up, starts NavigationActivity, opens the profile tab, selects the dashboard's info
     * action, and returns once SettingsFragment has a view.
     */
    private fun openSettings(): SettingsFragment {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        GlobalContext.get().get<NavigationController>().openProfile()
        // The dashboard is the first child fragment of ProfileFragment; the wait ends once it is
        // in place.
        awaitMain { ((shown() as? ProfileFragment)?.childFragmentManager?.fragments?.firstOrNull() is ProfileDashboardFragment) }
        val dashboard = (shown() as ProfileFragment).childFragmentManager.fragments.first() as ProfileDashboardFragment
        // RoboMenuItem carries only the id, which is enough for the dashboard to open settings.
        dashboard.onMenuItemSelected(RoboMenuItem(com.zalravia.profile.R.id.action_info))
        awaitMain { (shown() as? SettingsFragment)?.view != null }
        return shown() as SettingsFragment
    }

    /** Taps the row of the list on screen that shows [name]. */
    private fun tapRow(name: String) {
        // The list is taken from whichever fragment is shown, so the same helper serves both the
        // country and the language lists.
        val list = shown()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
        // Each position gets a new view holder of view type 0 and is bound by hand, so every row
        // exists as a view whatever the list itself has laid out.
        val rows = (0 until list.adapter!!.itemCount).map { position ->
            val holder = list.adapter!!.createViewHolder(list, 0)
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
            holder.itemView
        }
        // single fails unless exactly one row's tvName reads the name; the click runs the listener
        // that the adapter's binding attached.
        rows.single { (it.findViewById<View>(R.id.tvName) as TextView).text == name }.performClick()
    }

    @Test
    fun aCountryPickedFromTheCountryRowIsStored() {
        val settings = openSettings()

        // Clicking the country row navigates to EditCountryFragment; the wait below ends once its
        // view exists.
        settings.binding.country.performClick()
        awaitMain { (shown() as? EditCountryFragment)?.view != null }
        tapRow("Austria")

        // The pick is stored as a lowercase code, so Austria is saved as at.
        awaitMain { app.users.get().country == "at" }
        assertEquals("at", app.users.get().country)
        // After the pick, navigation is back on the settings screen.
        assertTrue(shown() is SettingsFragment)
    }

    @Test
    fun aLanguagePickedFromTheLanguageRowIsStoredAndTheAppStartsAgain() {
        val settings = openSettings()

        settings.binding.language.performClick()
        awaitMain { (shown() as? EditLanguageFragment)?.view != null }
        tapRow("German")

        // The language pick starts an activity again; the started intent's component must equal
        // the launcher intent's component.
        val restarted = waitForStartedActivity(RuntimeEnvironment.getApplication())!!
        val launcher = app.context.packageManager.getLaunchIntentForPackage(app.context.packageName)!!
        assertEquals(launcher.component, restarted.component)
        // German is stored as de under LANGUAGE_KEY.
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

    @Test
    fun theReminderPickerOpenedWithTheReminderTurnedOffShowsItsTimePageAndTakesAWeekDay() {
        // Grants POST_NOTIFICATIONS to the app before the reminder switch is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val settings = openSettings()
        // The reminder switched on (the default day and time are stored), then off: day and time are cleared.
        val reminder = settings.binding.reminder.binding.switchMaterial
        reminder.performClick()
        awaitMainOrFail { app.users.get().planningTime?.timeOfDay != null }
        reminder.performClick()
        awaitMainOrFail { app.users.get().planningTime?.timeOfDay == null }

        // The reminder's picker, as the settings' reminder time opens it, now has no day and no time to show.
        GlobalContext.get().get<NavigationController>().openDateTimePicker(true)
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        var picker: DateTimePicker? = null
        // The picker is a dialog fragment in the host's child manager; the lambda stores it in
        // picker on each poll, and the wait ends once its dialog shows.
        awaitMainOrFail { picker = host.childFragmentManager.fragments.filterIsInstance<DateTimePicker>().firstOrNull(); picker?.dialog?.isShowing == true }
        // Selecting page 1 brings up the time page, whose fragment is then awaited.
        picker!!.binding.viewPager.currentItem = 1
        var timePage: TimePicker? = null
        awaitMainOrFail { timePage = picker!!.childFragmentManager.fragments.filterIsInstance<TimePicker>().firstOrNull(); timePage?.view != null }

        // A week day picked, still with no time: the tabs are labelled.
        timePage!!.viewModel.setWeekDay(3)
        // The week day gives tab 0 a label; tab 1's text stays null because no time is set, and
        // the dialog stays open.
        awaitMainOrFail { picker!!.binding.tabLayout.getTabAt(0)?.text != null }
        assertTrue(picker!!.dialog!!.isShowing)
        assertNull(picker!!.binding.tabLayout.getTabAt(1)!!.text)
    }

    @Test
    fun theReminderPickersDayPageShowsTheDayItsTabNames() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openSettings()
        GlobalContext.get().get<NavigationController>().openDateTimePicker(true)
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        var picker: DateTimePicker? = null
        awaitMainOrFail { picker = host.childFragmentManager.fragments.filterIsInstance<DateTimePicker>().firstOrNull(); picker?.dialog?.isShowing == true }
        var dayPage: DatePicker? = null
        awaitMainOrFail { dayPage = picker!!.childFragmentManager.fragments.filterIsInstance<DatePicker>().firstOrNull(); dayPage?.view != null }
        // The day page is captured while page 0 is shown, and then page 1 is selected to create
        // the time page, so both fragments are held.
        picker!!.binding.viewPager.currentItem = 1
        var timePage: TimePicker? = null
        awaitMainOrFail { timePage = picker!!.childFragmentManager.fragments.filterIsInstance<TimePicker>().firstOrNull(); timePage?.view != null }

        // Monday as the reminder and the alarm read a stored day (calendar days).
        timePage!!.viewModel.setWeekDay(Calendar.MONDAY)
        // The day set through the time page's view model must reach the day page's wheel.
        awaitMainOrFail { dayPage!!.binding.weekDay.value == Calendar.MONDAY }
        val monday = app.context.getString(com.zalravia.core.R.string.week_day_monday)
        val wheel = dayPage!!.binding.weekDay
        // displayedValues starts at index 0 while the wheel's value starts at minValue; for
        // example, if minValue were 1, Monday (Calendar value 2) would be read at index 1.
        assertEquals(monday, wheel.displayedValues[wheel.value - wheel.minValue])
    }
}
