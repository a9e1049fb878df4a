package com.zalravia.profile.account.signup

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.app.zalravia.waitForStartedActivity
import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.account.creation.AccountCreationFragment
import com.zalravia.profile.fragment.ProfileFragment
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The email sign-up as a guest opens it from the profile tab (the account creation's "sign up with
 * email" starts SignUpActivity): the name, login and avatar steps of SignUpNavigationGraph create the
 * account on the stub backend and sign the user in. Compose lays out in the draw pass, which
 * Robolectric does not run: each step lays the Compose roots out itself.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: koin-compose keeps the first Koin scope it meets.
@Config(instrumentedPackages = ["com.zalravia.profile.account.signup.flowtest"])
class SignUpFlowTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private lateinit var activity: Activity
    private val screen = ComposeScreen { activity }

    /** Types [values] into the screen's text fields, in their order. */
    private fun type(vararg values: String) {
        val fields = screen.nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        values.forEachIndexed { i, value -> fields[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)) }
        screen.run()
    }

    private fun tap(button: String) = with(screen) { tap(nodes().last { button in it.texts() }) }

    @Test
    fun theEmailSignUpFromTheProfileTabCreatesTheAccount() {
        val main = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        GlobalContext.get().get<NavigationController>().openProfile()
        fun creation() = ((main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as? ProfileFragment)
            ?.childFragmentManager?.findFragmentById(com.zalravia.profile.R.id.container) as? AccountCreationFragment
        val until = System.currentTimeMillis() + 15_000
        while (creation()?.view == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        checkNotNull(creation()) { "the account creation is not shown: ${main.supportFragmentManager.fragments}" }
            .binding.btnEmailSignup.performClick()

        val started = waitForStartedActivity(RuntimeEnvironment.getApplication())!!
        assertEquals(SignUpActivity::class.java.name, started.component?.className)
        // Compose draws its frames on the choreographer's clock from here on.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        activity = Robolectric.buildActivity(SignUpActivity::class.java, started).setup().get()

        screen.waitFor("What's your name?")
        type("Ada", "Lovelace")
        tap("Continue")
        screen.waitFor("Create your login")
        type("ada@example.org", "secret-1")
        tap("Create account")

        screen.waitFor("Add a profile picture")
        val account = app.backend.data.findByEmail("ada@example.org")!!
        assertEquals("Ada" to "Lovelace", account.firstName to account.lastName)
        assertTrue(app.users.get().isLoggedIn())
        assertEquals("ada@example.org", app.users.get().email)

        tap(activity.getString(com.zalravia.core.ui.R.string.profile_changeimage_skip))
        assertTrue(activity.isFinishing)
    }
}
