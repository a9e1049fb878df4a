/*
 * Exercises the name, password, password-reset and email view models, each taken from Koin after a
 * fresh sign-up, and checks their state flags and the data that results. Each test calls one
 * view-model action and waits on the main looper until the state shows success or the expected
 * error. It then compares the backend's user record with the user the UserRepository returns. A
 * retry after a failed attempt first clears the error through the view model, so the next wait
 * sees only the new outcome. Koin is stopped after each test.
 */
package com.zalravia.profile.account

import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.account.email.EditEmailViewModel
import com.zalravia.profile.account.name.EditNameViewModel
import com.zalravia.profile.account.password.EditPasswordViewModel
import com.zalravia.profile.account.password.PasswordResetViewModel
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
import org.robolectric.RobolectricTestRunner

/**
 * The settings graph's account screens through their view models as MyApp's Koin modules build
 * them, for a user signed up on the stub backend: each change reaches the backend and the stored user.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsJobsTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * single() relies on the backend holding exactly one user, the one signUp created; a second
     * account would fail every check that uses it.
     */
    private fun backendUser() = app.backend.data.users.values.single()
    /**
     * Blocks on UserRepository's suspending getUser, so the check sees what was stored locally
     * rather than what the view model's state holds.
     */
    private fun storedUser() = runBlocking { GlobalContext.get().get<UserRepository>().getUser() }

    @Test
    fun aNewNameReachesTheBackendAndIsStored() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val viewModel = GlobalContext.get().get<EditNameViewModel>()
        // This is asserted without waiting, so the view model's state must already hold the first
        // name from the sign-up when Koin hands it out.
        assertEquals("Ada", viewModel.uiState.value.userFirstName)

        viewModel.changeName("Grace", "Hopper")
        awaitMainOrFail { viewModel.uiState.value.isSuccess }
        assertEquals("Grace" to "Hopper", backendUser().firstName to backendUser().lastName)
        assertEquals("Grace" to "Hopper", storedUser().firstName to storedUser().lastName)
    }

    @Test
    fun thePasswordChangesOnlyWithTheCurrentOne() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val viewModel = GlobalContext.get().get<EditPasswordViewModel>()
        viewModel.changePassword("wrong-1", "secret-2")
        // The wait ends on either error flag so that a generic error cannot stall it. The next
        // line then requires the wrong-password flag specifically.
        awaitMainOrFail { !viewModel.state.value.isLoading && (viewModel.state.value.isError || viewModel.state.value.isErrorWrongPassword) }
        assertTrue(viewModel.state.value.isErrorWrongPassword)

        // The hash is taken after the rejected attempt, so the inequality below measures only the
        // change made by the second, correct call.
        val before = backendUser().passwordHash
        viewModel.resetError()
        viewModel.changePassword("secret-1", "secret-2")
        awaitMainOrFail { viewModel.state.value.isSuccess }
        assertTrue(backendUser().passwordHash != before)
    }

    @Test
    fun aPasswordResetFindsTheAccountAndAnUnknownAddressIsReported() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val viewModel = GlobalContext.get().get<PasswordResetViewModel>()
        viewModel.resetPassword("nobody@example.org")
        // An address with no account must end in the user-not-found flag, not a generic error.
        awaitMainOrFail { viewModel.state.value.isErrorUserNotFound }

        viewModel.resetError()
        viewModel.resetPassword("ada@example.org")
        awaitMainOrFail { viewModel.state.value.isSuccess }
    }

    @Test
    fun aNewEmailNeedsAValidPasswordAndIsStored() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val viewModel = GlobalContext.get().get<EditEmailViewModel>()
        // The backend takes no password shorter than six characters.
        viewModel.changeEmail("grace@example.org", "123")
        // "123" has three characters, so the expected flag is the invalid-password one, not a
        // wrong-password error.
        awaitMainOrFail { viewModel.state.value.isErrorInvalidPassword }

        viewModel.clearErrors()
        viewModel.changeEmail("grace@example.org", "secret-1")
        awaitMainOrFail { viewModel.state.value.isSuccess }
        // Both the backend record and the locally stored user must carry the new address.
        assertEquals("grace@example.org", backendUser().email)
        assertEquals("grace@example.org", storedUser().email)
    }
}

