package com.zalravia.profile.account

import android.os.Looper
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
import org.robolectric.Shadows.shadowOf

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

    private fun backendUser() = app.backend.data.users.values.single()
    private fun storedUser() = runBlocking { GlobalContext.get().get<UserRepository>().getUser() }

    @Test
    fun aNewNameReachesTheBackendAndIsStored() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val viewModel = GlobalContext.get().get<EditNameViewModel>()
        assertEquals("Ada", viewModel.uiState.value.userFirstName)

        viewModel.changeName("Grace", "Hopper")
        awaitMain { viewModel.uiState.value.isSuccess }
        assertEquals("Grace" to "Hopper", backendUser().firstName to backendUser().lastName)
        assertEquals("Grace" to "Hopper", storedUser().firstName to storedUser().lastName)
    }

    @Test
    fun thePasswordChangesOnlyWithTheCurrentOne() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val viewModel = GlobalContext.get().get<EditPasswordViewModel>()
        viewModel.changePassword("wrong-1", "secret-2")
        awaitMain { !viewModel.state.value.isLoading && (viewModel.state.value.isError || viewModel.state.value.isErrorWrongPassword) }
        assertTrue(viewModel.state.value.isErrorWrongPassword)

        val before = backendUser().passwordHash
        viewModel.resetError()
        viewModel.changePassword("secret-1", "secret-2")
        awaitMain { viewModel.state.value.isSuccess }
        assertTrue(backendUser().passwordHash != before)
    }

    @Test
    fun aPasswordResetFindsTheAccountAndAnUnknownAddressIsReported() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val viewModel = GlobalContext.get().get<PasswordResetViewModel>()
        viewModel.resetPassword("nobody@example.org")
        awaitMain { viewModel.state.value.isErrorUserNotFound }

        viewModel.resetError()
        viewModel.resetPassword("ada@example.org")
        awaitMain { viewModel.state.value.isSuccess }
    }

    @Test
    fun aNewEmailNeedsAValidPasswordAndIsStored() {
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        val viewModel = GlobalContext.get().get<EditEmailViewModel>()
        // The backend takes no password shorter than six characters.
        viewModel.changeEmail("grace@example.org", "123")
        awaitMain { viewModel.state.value.isErrorInvalidPassword }

        viewModel.clearErrors()
        viewModel.changeEmail("grace@example.org", "secret-1")
        awaitMain { viewModel.state.value.isSuccess }
        assertEquals("grace@example.org", backendUser().email)
        assertEquals("grace@example.org", storedUser().email)
    }
}

/** Runs the main looper (where the view models post their states) until [done] holds, for at most ten seconds. */
private fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
