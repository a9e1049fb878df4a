/*
 * Checks that a name change goes through the stub backend before it is stored locally. It is tried
 * once logged out and once after sign-up.
 */
package com.zalravia.app.zalravia.repository

import com.zalravia.core.webservice.WebserviceAccount.NameUpdateResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The user's settings through UserRepositoryImpl against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryImplTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun theNameChangesLocallyOnlyWhenTheServerAcceptsIt() = runBlocking {
        app.users.get()
        // Logged out, the update is not a Success, and the local first name stays empty.
        assertFalse(app.userRepository.updateName("Eve", "Nobody") is NameUpdateResult.Success)
        assertEquals("", app.users.get().firstName)

        app.signUp("ada@mail.example", "secret1")
        // After sign-up the update succeeds. Both the local user and the backend's account then
        // carry the new first name.
        assertTrue(app.userRepository.updateName("Augusta", "King") is NameUpdateResult.Success)
        assertEquals("Augusta", app.users.get().firstName)
        assertEquals("Augusta", app.backend.data.findByEmail("ada@mail.example")!!.firstName)
    }
}
