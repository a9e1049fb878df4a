package com.zalravia.profile.account.login

import android.text.Spanned
import android.text.style.ClickableSpan
import com.zalravia.app.zalravia.OpenedByController
import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.app.zalravia.repository.awaitValue
import com.zalravia.app.zalravia.waitForStartedActivity
import com.zalravia.profile.account.creation.AccountCreationFragment
import com.zalravia.profile.account.login.email.EmailLoginFragment
import com.zalravia.profile.fragment.ProfileFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The email login as a guest reaches it: the profile tab's "Already have an account? Log in" starts
 * LoginActivity, whose form logs in an account the email sign-up made on the stub backend; a wrong
 * password shows its error on the password field and keeps the user a guest.
 */
class EmailLoginTest : OpenedByController() {

    /** The LoginActivity the app started, set up as Android sets it up. */
    private fun startedLogin(): LoginActivity {
        val started = waitForStartedActivity(RuntimeEnvironment.getApplication())!!
        assertEquals(LoginActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
    }

    @Test
    fun theLoginFromTheProfileTabSignsInAndAWrongPasswordShowsItsError() {
        runBlocking { app.webserviceAccount.signUp("Ada", "Lovelace", "ada@example.org", "secret-1", emptyList(), 7, false, false) }
        start()
        navigation.openProfile()
        val creation = awaitValue("account creation") {
            ((host.childFragmentManager.primaryNavigationFragment as? ProfileFragment)?.childFragmentManager
                ?.findFragmentById(com.zalravia.profile.R.id.container) as? AccountCreationFragment)?.takeIf { it.view != null }
        }
        val link = creation.binding.tvLogin
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)

        val login = startedLogin()
        val form = login.supportFragmentManager.fragments.filterIsInstance<EmailLoginFragment>().single().binding

        form.etEmail.setText("ada@example.org")
        form.etPassword.setText("secret-2")
        form.btnContinue.performClick()
        awaitMainOrFail { form.etPasswordLayout.error != null }
        assertEquals("Email address or password is wrong.", form.etPasswordLayout.error.toString())
        assertTrue(!app.users.get().isLoggedIn())

        form.etPassword.setText("secret-1")
        form.btnContinue.performClick()
        awaitMainOrFail { app.users.get().isLoggedIn() }
        assertEquals("ada@example.org", app.users.get().email)
    }

    @Test
    fun theControllersLoginOpensLoginActivityWhoseForgotPasswordShowsTheReset() {
        // As the invalid-token and favorites dialogs do: NavigationController.openLogin.
        start()
        navigation.openLogin()
        val login = startedLogin()
        login.supportFragmentManager.fragments.filterIsInstance<EmailLoginFragment>().single().binding.tvForgotPassword.performClick()
        // The reset screen replaces the form on the back stack.
        awaitMainOrFail { login.supportFragmentManager.backStackEntryCount == 1 }
        assertTrue(login.supportFragmentManager.fragments.none { it is EmailLoginFragment && it.isVisible })
    }
}
