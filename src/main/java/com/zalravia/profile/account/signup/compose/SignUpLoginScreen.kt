/*
 * Sign-up step that collects an email and password, submits them to the view model, and leaves
 * once the view model reports success. The screen observes the view model's UI state and hands it
 * to the form as a getter. The form keeps the typed text in its own remembered state and passes it
 * up only on submit. On success, the screen either finishes the flow or swaps itself for the
 * avatar step.
 */
package com.zalravia.profile.account.signup.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zalravia.core.misc.isValidEmail
import com.zalravia.core.ui.R
import com.zalravia.profile.account.signup.SignUpDestination
import com.zalravia.profile.account.signup.SignUpViewModel
import unnamed.ButtonComponent
import unnamed.LoadState
import androidx.compose.foundation.layout.ColumnScope
import unnamed.OutlinedPasswordInput
import unnamed.OutlinedTextInput
import unnamed.SignUpScreen

@Composable
fun SignUpLoginScreen(
    navController: NavController,
    viewModel: SignUpViewModel,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Each new value emitted by uiState recomposes this screen and reruns the effect below when
    // isSuccess changes.
    val uiState by viewModel.uiState.collectAsState()

    // Leaves the login step once the account has been created
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            // If the login step was already done, the whole flow ends; otherwise this step is
            // popped before navigating, so pressing back on the avatar step skips this one.
            if (viewModel.loginStepDone) {
                viewModel.finish()
            } else {
                navController.popBackStack()
                navController.navigate(SignUpDestination.Avatar)
            }
        }
    }

    SignUpScreen(
        { viewModel.getProgress(SignUpDestination.Login) },
        R.string.singup_create_password,
        {
            viewModel.showMessage(R.string.action_back)
            navController.navigateUp()
        },
    ) {
        // The state is passed as a lambda so the form reads the latest value when it calls it.
        Content(
            getUiState = { uiState },
            onSubmit = { email, password ->
                keyboardController?.hide()
                viewModel.showMessage(R.string.signup_create_account_cta)
                viewModel.signUp(email, password)
            },
        )
    }
}

/**
 * Email & password input form for authentication screens.
 *
 * Acts as the main content for the [SignUpLoginScreen].
 *
 * @param getUiState Supplies the current sign-up state.
 * @param onSubmit A lambda that is triggered with the entered email and password.
 */
@Composable
private fun ColumnScope.Content(
    getUiState: () -> SignUpViewModel.SignUpUiState,
    onSubmit: (email: String, password: String) -> Unit,
) {
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // Recomputed only when either field changes; for example, a password of "   " keeps this false
    // whatever the email is.
    val canSignUp by remember { derivedStateOf { email.value.isValidEmail() && !password.value.isBlank() } }

    // Serves the password field's keyboard action, which has no button state to guard it, so it
    // checks validity and loading itself.
    fun submitIfValid() {
        if (canSignUp && !getUiState().isLoading) onSubmit(email.value, password.value)
    }

    // With weights 1 and 2, a third of the free height sits above the fields and two thirds below
    // the button.
    Spacer(modifier = Modifier.weight(1f))
    with(getUiState()) {
        OutlinedTextInput(
            value = email,
            modifier = Modifier.fillMaxWidth(),
            isError = errorEmail,
            label = stringResource(if (errorEmail) R.string.signup_email_invalid else R.string.singup_email),
            keyboardType = KeyboardType.Email,
        )
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedPasswordInput(
            value = password,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(R.string.signup_password),
            focusAction = ::submitIfValid
        )
        Spacer(modifier = Modifier.height(24.dp))
        ButtonComponent(
            label = stringResource(R.string.signup_create_account_cta),
            loadState = if (isLoading) LoadState.Loading else if (canSignUp) LoadState.Enabled else LoadState.Disabled,
            onClick = { onSubmit(email.value, password.value) }
        )
        Spacer(modifier = Modifier.weight(2f))
    }
}
