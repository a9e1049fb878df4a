/*
 * Renders a password-reset form that takes an email, checks its format and sends it in lower case
 * to PasswordResetViewModel.resetPassword. PasswordResetScreen holds the email text in one
 * remembered MutableState. Content edits that state through the text field, and the success dialog
 * reads it. The view model's state flow decides whether the button shows loading, whether the
 * field shows the user-not-found error, and which dialog appears on top. Each dialog callback
 * calls resetError before any navigation callback runs.
 */
package com.zalravia.profile.account.password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import com.zalravia.core.misc.isValidEmail
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import java.util.Locale
import unnamed.ButtonComponent
import unnamed.ErrorDialog
import unnamed.FoodColors
import unnamed.LoadState
import unnamed.LottieDialog
import unnamed.TextInputLayout
import unnamed.TypographyHolder
import com.zalravia.profile.R as ProfileR

@Composable
fun PasswordResetScreen(
    viewModel: PasswordResetViewModel,
    onBack: () -> Unit,
    onButtonPressed: (Int) -> Unit,
    onSuccess: () -> Unit,
    signUpEmail: String? = null,
    showTopBar: Boolean = false
) {
    // Collecting the flow recomposes the screen on every emitted state, so loading, error and
    // success flags are always read fresh.
    val uiState by viewModel.state.collectAsState()
    // The field is seeded once, from signUpEmail if given and otherwise from the view model's
    // email at first composition. Because remember has no keys, later changes to either source
    // never overwrite what the user has typed.
    val email = remember { mutableStateOf(signUpEmail ?: uiState.email) }

    Scaffold(topBar = {
        if (showTopBar) {
            // With showTopBar false the topBar slot composes nothing, so the screen has no back
            // navigation of its own.
            smallTopBar(
                title = stringResource(R.string.signup_passwordsuccess_title),
                navIcon = NavIcon.Back,
                onNavigationClick = { onBack() }
            )
        }
    }) { innerPadding ->
        Content(
            uiStateProvider = { uiState },
            innerPadding = innerPadding,
            email = email,
            onResetError = { viewModel.resetError() },
            onSubmit = { submittedEmail ->
                onButtonPressed(R.string.signup_submitbutton_reset)
                viewModel.resetPassword(submittedEmail.lowercase(Locale.ROOT))
            }
        )
        // isError is checked first, so if both isError and isSuccess are true, only the error
        // dialog is shown. Each dialog stays composed for as long as its flag holds.
        if (uiState.isError) {
            ErrorDialog {
                viewModel.resetError()
            }
        } else if (uiState.isSuccess) {
            val value = email.value
            // Confirming and dismissing do the same thing: clear the state through resetError,
            // then call onSuccess.
            DialogResetPassword(
                email = value,
                onDismiss = {
                    viewModel.resetError()
                    onSuccess()
                },
                onOk = {
                    viewModel.resetError()
                    onSuccess()
                }
            )
        }
    }
}

@Composable
private fun Content(
    uiStateProvider: () -> PasswordResetViewModel.ResetPasswordUiState,
    innerPadding: PaddingValues,
    email: MutableState<String>,
    onResetError: () -> Unit,
    onSubmit: (email: String) -> Unit
) {
    // derivedStateOf re-runs isValidEmail only when email.value changes, and readers recompose
    // only when the Boolean result flips. This holds because the MutableState instance itself
    // stays the same across recompositions.
    val isEmailValid = remember {
        derivedStateOf {
            email.value.isValidEmail()
        }
    }

    // The width cap of 592dp applies after fillMaxSize, so wide screens get a capped column. The
    // top and bottom padding come from the scaffold's insets. verticalScroll comes last, so that
    // padding stays outside the scrolling area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .widthIn(max = 592.dp)
            .padding(
                start = 24.dp,
                end = 24.dp,
                top = innerPadding.calculateTopPadding(),
                bottom = innerPadding.calculateBottomPadding()
            )
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(
            modifier = Modifier
                .height(56.dp)
        )
        Text(
            text = stringResource(R.string.singup_forgot_password),
            style = TypographyHolder.title,
            color = FoodColors.black80
        )
        Spacer(
            modifier = Modifier
                .height(56.dp)
        )
        Text(
            text = stringResource(R.string.signup_forgotpassword_message),
            textAlign = TextAlign.Center,
            style = TypographyHolder.body,
            color = FoodColors.black50
        )
        Spacer(
            modifier = Modifier
                .height(32.dp)
        )
        // Only the user-not-found case puts a message under the field; null leaves the field
        // without an error.
        val errorMessage =
            if (uiStateProvider().isErrorUserNotFound) stringResource(R.string.signup_passworderror_message) else null

        val emailText = stringResource(R.string.singup_email)
        TextInputLayout(
            modifier = Modifier.fillMaxWidth(),
            state = email,
            errorMessage = errorMessage,
            label = emailText,
            onTextUpdated = {
                if (uiStateProvider().isErrorUserNotFound) {
                    // The first edit after a user-not-found error clears it, so the message
                    // disappears as soon as the email is changed.
                    onResetError()
                }
            },
            onDone = {
                if (isEmailValid.value && !uiStateProvider().isLoading) {
                    // The keyboard action submits only a valid email and not while a request
                    // runs, matching the button, which is disabled or loading otherwise.
                    onSubmit(email.value)
                }
            }
        )

        Spacer(
            modifier = Modifier
                .height(24.dp)
        )

        val textButton = stringResource(id = R.string.signup_submitbutton_reset)
        // Loading is checked before validity, so a valid email shows Loading while a request runs.
        // An invalid email outside loading gives Disabled.
        val loadState = when {
            uiStateProvider().isLoading -> LoadState.Loading
            isEmailValid.value -> LoadState.Enabled
            else -> LoadState.Disabled
        }
        // Unlike onDone, this onClick does not recheck validity or loading itself; which clicks
        // reach it depends on the loadState given to ButtonComponent.
        ButtonComponent(
            text = textButton,
            loadState = loadState,
            onClick = {
                onSubmit(email.value)
            }
        )
    }
}

@Composable
private fun DialogResetPassword(email: String, onDismiss: () -> Unit, onOk: () -> Unit) {
    // The animation comes from the profile module's raw resources, while the texts come from the
    // shared core UI resources.
    val animation = ProfileR.raw.password_reset_confirmation
    val title = stringResource(id = R.string.singup_mail_for_you)
    // The email is passed as a format argument, so the message names the address as the user typed
    // it.
    val text = stringResource(id = R.string.signup_passwordsuccess_message, email)
    val labelText = stringResource(id = R.string.singup_ok)

    LottieDialog(
        animationRes = animation,
        title = title,
        body = text,
        confirmText = labelText,
        onConfirm = onOk,
        onDismiss = onDismiss
    )
}
