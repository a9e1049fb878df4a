package com.zalravia.app.zalravia.repository

import com.zalravia.core.webservice.WebserviceAccount.LoginResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Login and refresh of an account through AccountRepositoryImpl against the stub backend. (A first
 * sign-in on the device also identifies the user to Firebase Crashlytics, which this host does not
 * start, so the user here is already known to the device.)
 */
@RunWith(RobolectricTestRunner::class)
class AccountRepositoryImplTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun emailLoginChecksThePasswordAndStoresTheNewSession() = runBlocking {
        val before = app.signUp("ada@mail.example", "secret1")

        var result: LoginResult? = null
        app.accountRepository.loginEmailAccount("ada@mail.example", "wrong-password") { result = it }
        assertTrue(result is LoginResult.ErrorInvalidPassword)
        assertEquals(before.accessToken, app.users.get().accessToken)

        app.accountRepository.loginEmailAccount("ada@mail.example", "secret1") { result = it }
        assertTrue(result is LoginResult.Success)
        assertNotEquals(before.accessToken, app.users.get().accessToken)
        assertTrue(app.users.get().loggedInEmail)
    }

    @Test
    fun syncAccountRefreshesTheLocalUserFromTheServer() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        app.backend.data.findByEmail("ada@mail.example")!!.firstName = "Augusta"

        app.accountRepository.syncAccount()

        assertEquals("Augusta", app.users.get().firstName)
    }
}
