/*
 * Renders the change-email screen: a form for a new email and the current password, plus at most
 * one result dialog chosen from the view model's state. EmailScreen collects that state and hands
 * Content a lambda that reads it. It also routes Content's save and clear-error events to the view
 * model. Content keeps its own field state, and outcome dialogs send their choices back either to
 * the view model or to the caller's onSuccess callback.
 */
package com.zalravia.profile.account.email

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.TopBar
import com.zalravia.profile.R as ProfileR
import unnamed.AlertDialog
import unnamed.ButtonComponent
import unnamed.ColorPalette
import unnamed.ErrorDialog
import unnamed.LoadState
import unnamed.LottieDialog
import unnamed.StringSanitizer
import unnamed.TextInputLayout
import unnamed.Typography

@Composable
fun EmailScreen(
    viewModel: EditEmailViewModel,
    onBack: () -> Unit,
    onButtonPressed: (Int) -> Unit,
    onSuccess: (Boolean) -> Unit,
) {
    // Each new value emitted by viewModel.state recomposes this screen, and the lambda given to
    // Content reads the latest value.
    val uiState by viewModel.state.collectAsState()

    // On save, onButtonPressed receives the save button's string resource id first, and only then
    // does changeEmail run with the typed email and password.
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(id = R.string.profile_changeemail),
                navIcon = NavIcon.Back,
                onNavBack = { onBack() }
            )
        }
    ) { innerPadding ->
        Content(
            state = { uiState },
            innerPadding = innerPadding,
            onClearError = { viewModel.clearErrors() },
            onSave = { email, password ->
                onButtonPressed(R.string.general_save_button_text)
                viewModel.changeEmail(email, password)
            }
        )

        // Only the first true flag produces a dialog. If isError and isSuccess are both set, for
        // example, only ErrorDialog appears, so reordering these branches changes which outcome
        // the user sees.
        when {
            uiState.isError -> {
                ErrorDialog(
                    onDismiss = { viewModel.clearErrors() }
                )
            }
            uiState.isErrorEmailInUse -> {
                DialogEmailInUse(
                    onLogin = { viewModel.login() },
                    onClose = { viewModel.clearErrors() }
                )
            }
            // Confirming reports true without clearing any state. Dismissing clears errors first
            // and then reports false.
            uiState.isSuccess -> {
                DialogConfirmEmail(
                    onConfirm = { onSuccess(true) },
                    onDismiss = {
                        viewModel.clearErrors()
                        onSuccess(false)
                    }
                )
            }
        }
    }
}


@Composable
private fun Content(
    state: () -> EditEmailViewModel.EditEmailUiState,
    innerPadding: PaddingValues,
    onClearError: () -> Unit,
    onSave: (String, String) -> Unit,
) {
    // remember has no key, so the field is seeded from state().email only once. Later changes to
    // the state's email do not overwrite what the user types.
    val email = remember { mutableStateOf(state().email) }
    // The password field starts empty each time Content enters composition and is never taken from
    // the view model.
    val password = remember { mutableStateOf("") }

    // derivedStateOf recomputes only when email.value or password.value changes, and it causes
    // recomposition only when the boolean result flips.
    val isFormValid = remember {
        derivedStateOf {
            // The form is valid only when both checks pass. A well-formed email with a password
            // that isTooShort rejects still yields false.
            StringSanitizer.isValidEmail(email.value) && !StringSanitizer.isTooShort(password.value)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The column is capped at 592dp wide and centred by the Box. Its top and bottom padding
        // come from the Scaffold so content clears the top bar.
        Column(
            modifier = Modifier.fillMaxHeight()
                .widthIn(max = 592.dp)
                .padding(
                    start = 24.dp,
                    top = innerPadding.calculateTopPadding(),
                    end = 24.dp,
                    bottom = innerPadding.calculateBottomPadding()
                )
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(id = R.string.profile_changeemaiinfo),
                color = ColorPalette.resolve(ColorPalette.text()),
                style = Typography.body1Regular
            )

            Spacer(modifier = Modifier.height(24.dp))

            TextInputLayout(
                state = email,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(id = R.string.singup_email)
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The wrong-credentials message is shown only while isErrorInvalidPassword is true,
            // and the first edit afterwards clears that flag through onClearError.
            TextInputLayout(
                state = password,
                modifier = Modifier.fillMaxWidth(),
                errorMessage = if (state().isErrorInvalidPassword) stringResource(id = R.string.user_wrong_credentials) else null,
                label = stringResource(id = R.string.profile_currentpasword),
                onTextUpdated = {
                    // Typing again clears a previous wrong-password error
                    if (state().isErrorInvalidPassword) {
                        onClearError()
                    }
                },
                onDone = {
                    if (isFormValid.value && !state().isLoading) {
                        // Submitting from the keyboard is gated the same way as the button's
                        // Enabled state: the form must be valid and no save may be loading.
                        onSave(email.value, password.value)
                    }
                }
            )

            Spacer(modifier = Modifier.height(24.dp))

            ButtonComponent(
                text = stringResource(id = R.string.general_save_button_text),
                loadState = when {
                    // Loading is checked before validity. A valid form with a save in flight
                    // therefore shows Loading, and an invalid idle form shows Disabled.
                    state().isLoading -> LoadState.Loading
                    isFormValid.value -> LoadState.Enabled
                    else -> LoadState.Disabled
                },
                onClick = { onSave(email.value, password.value) }
            )
        }
    }
}

@Composable
private fun DialogConfirmEmail(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Shows the email-confirmation animation with a title and a message. The confirm and dismiss
    // actions are passed straight through from EmailScreen.
    LottieDialog(
        animationRes = ProfileR.raw.email_confirmation,
        title = stringResource(id = R.string.singup_mail_for_you),
        body = stringResource(id = R.string.profile_edit_email_confirm_msg),
        dismissText = stringResource(id = R.string.shopping_completionview_bottombuttontext),
        confirmText = stringResource(id = R.string.profile_confirmnow_text),
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

@Composable
private fun DialogEmailInUse(
    onLogin: () -> Unit,
    onClose: () -> Unit
) {
    // Confirming calls the view model's login, and dismissing clears errors, which hides this
    // dialog on the next state emission.
    AlertDialog(
        title = stringResource(id = R.string.singup_account_exists),
        dismissText = stringResource(id = R.string.singup_login_answer_close),
        onDismiss = onClose,
        confirmText = stringResource(id = R.string.singup_login_answer_login),
        onConfirm = onLogin,
    )
}
