@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // NewsletterViewModel is internal to the app module, which the test sources are compiled apart from

package com.zalravia.core.ui.dialog.newsletter

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.ui.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding's newsletter step (and the settings' sign-up sheet) through the view model MyApp's Koin
 * gives them, on the stub backend: an address is signed up there and remembered; a malformed one is
 * refused before any request.
 */
@RunWith(RobolectricTestRunner::class)
class NewsletterSignUpTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private val newsletter get() = GlobalContext.get().get<NewsletterViewModel>()

    @Test
    fun anAddressIsSignedUpOnTheBackendAndRemembered() {
        val viewModel = newsletter
        assertFalse(viewModel.isSubscribed())

        viewModel.signUpNewsletter("Ada@Example.com", isOnboarding = true)
        awaitMain { viewModel.uiState.value.isSuccess }

        assertTrue(viewModel.uiState.value.isSuccess)
        assertTrue("ada@example.com" in app.backend.data.newsletterEmails)
        assertTrue(viewModel.isSubscribed())
    }

    @Test
    fun aMalformedAddressIsRefusedWithoutARequest() {
        val viewModel = newsletter

        viewModel.signUpNewsletter("ada.example.com", isOnboarding = true)

        assertEquals(R.string.signup_email_invalid, viewModel.uiState.value.errorMessage)
        assertFalse(viewModel.uiState.value.isLoading)
        assertTrue(app.backend.data.newsletterEmails.isEmpty())
        assertFalse(viewModel.isSubscribed())
    }

    @Test
    fun aSubscriberWhoUnsubscribesIsNoLongerSubscribed() {
        runBlocking { app.userRepository.updateNewsletterSubscription(true) }
        val viewModel = newsletter
        assertTrue(viewModel.isSubscribed())

        viewModel.onCheckedChanged(false)
        awaitMain { !app.preferences.getBoolean("newsletter signup done", true) }

        assertFalse(viewModel.isSubscribed())
    }
}
