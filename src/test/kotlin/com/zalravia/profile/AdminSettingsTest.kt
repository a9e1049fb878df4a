package com.zalravia.profile

import com.zalravia.app.zalravia.repository.awaitMain
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.settings.SettingsFragment
import com.zalravia.profile.settings.admin.AdminSettingsFragment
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
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The settings' Debug row and the admin screens it opens, in NavigationActivity as the app opens the settings. */
@RunWith(RobolectricTestRunner::class)
class AdminSettingsTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private lateinit var activity: NavigationActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
    private val screen = ComposeScreen { activity }

    private fun openDebugRow() {
        GlobalContext.get().get<NavigationController>().openSettings()
        awaitMain { (host.childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.view != null }
        (host.childFragmentManager.primaryNavigationFragment as SettingsFragment).binding.debug.performClick()
        awaitMain { host.childFragmentManager.primaryNavigationFragment is AdminSettingsFragment }
        screen.waitFor("Debug settings")
    }

    /** Scrolls the screen's list down until [text] is shown. */
    private fun scrollTo(text: String) {
        repeat(20) {
            if (text in screen.texts()) return
            screen.nodes().first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                .config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f)
            screen.run()
        }
    }

    private fun tapText(text: String) {
        scrollTo(text)
        screen.tap(screen.nodes().first { with(screen) { text in it.texts() } })
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        screen.run()
    }

    @Test
    fun theDebugRowOpensTheAdminScreensAndASwitchIsReadBack() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        openDebugRow()

        tapText("Compose")
        screen.waitFor("Typography")
        tapText("Colors")
        screen.waitFor("Black olive")
        back()
        // The buttons page's loading samples spin endlessly: while it shows, Compose draws its frames on the
        // choreographer's clock (as the chat and onboarding tests do), so its animations, the way back included, run.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        tapText("Buttons")
        // ButtonSamplesLazyColumn's samples in list order (the compiled ones built as composables among them) ...
        screen.waitFor("Primary Small")
        // ... down to the rounded-corner samples near its end (its 40th item).
        screen.nodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(39)
        screen.waitFor("Rounded Corners Small")
        back()
        back()
        screen.waitFor("Debug settings")
        ShadowChoreographer.setPaused(false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
        tapText("AB-Tests")
        screen.waitFor("exclusive_recipe")
        back()
        screen.waitFor("Debug settings")

        // The Avo debugger switch (further down the list) is stored in the app's preferences ...
        scrollTo("Avo debugger")
        // The switch drawn after its label.
        val avoSwitch = {
            screen.nodes().dropWhile { with(screen) { "Avo debugger" !in it.texts() } }
                .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        }
        assertEquals(ToggleableState.Off, avoSwitch().config[SemanticsProperties.ToggleableState])
        screen.tap(avoSwitch())
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("admin_pref_avo_debugger_enabled", false))

        // ... and shown on when the admin settings open again.
        back()
        awaitMain { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        (host.childFragmentManager.primaryNavigationFragment as SettingsFragment).binding.debug.performClick()
        awaitMain { host.childFragmentManager.primaryNavigationFragment is AdminSettingsFragment }
        screen.waitFor("Debug settings")
        scrollTo("Avo debugger")
        assertEquals(ToggleableState.On, avoSwitch().config[SemanticsProperties.ToggleableState])
    }
}
