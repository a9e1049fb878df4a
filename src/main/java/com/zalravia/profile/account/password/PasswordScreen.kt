/*
 * Renders a change-password form that collects the view model's state and reports success to the
 * caller through onSuccess. PasswordScreen connects the view-model calls and the caller's
 * callbacks to Content, which keeps the typed text in remembered state. onButtonPressed is given
 * the string resource id of the pressed control before the matching action runs. A wrong-password
 * flag shows an inline message under the current-password field, and isError shows an ErrorAlert
 * over the form.
 */
package com.zalravia.profile.account.password

import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.LaunchedEffect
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
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.TopBar
import com.zalravia.profile.account.password.EditPasswordViewModel.EditPasswordUiState

import unnamed.ButtonComponent
import unnamed.ErrorAlert
import unnamed.FoodColors
import unnamed.LoadState
import unnamed.TextInputLayout
import unnamed.Typography

@Composable
fun PasswordScreen(
    viewModel: EditPasswordViewModel,
    onBack: () -> Unit,
    onButtonPressed: (Int) -> Unit,
    onReset: () -> Unit,
    onSuccess: () -> Unit
) {
    val uiState by viewModel.state.collectAsState()

    // Keyed on isSuccess, so onSuccess runs when the flag turns true, not on every recomposition
    // while it stays true.
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            onSuccess()
        }
    }

    // Content gets the state as a lambda, so callbacks such as onDone read the value current when
    // they run.
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(id = R.string.profile_changepasword),
                navigationIcon = NavIcon.Back,
                onNavigationClick = onBack
            )
        }
    ) { innerPadding ->
        Content(
            uiState = { uiState },
            innerPadding = innerPadding,
            onResetError = viewModel::resetError,
            onSubmit = { currentPassword, newPassword ->
                onButtonPressed(R.string.general_save_button_text)
                viewModel.changePassword(currentPassword, newPassword)
            },
            onForgotPasswordClick = {
                onButtonPressed(R.string.singup_forgot_password)
                onReset()
            }
        )

        // The alert is drawn after Content inside the same scaffold body. Its button calls
        // resetError.
        if (uiState.isError) {
            ErrorAlert(
                onButtonClick = {
                    viewModel.resetError()
                }
            )
        }
    }
}

@Composable
private fun Content(
    uiState: () -> EditPasswordUiState,
    innerPadding: PaddingValues,
    onResetError: () -> Unit,
    onSubmit: (String, String) -> Unit,
    onForgotPasswordClick: () -> Unit
) {
    // Both fields are held with remember, so their text survives recomposition while Content stays
    // in composition.
    val currentPassword: MutableState<String> = remember { mutableStateOf("") }
    val newPassword: MutableState<String> = remember { mutableStateOf("") }
    // Only the new password gates validity, and the current password is never checked. For
    // example, "   " is invalid and " a" is valid.
    val isValid by remember { derivedStateOf { newPassword.value.isNotBlank() } }
    // Editing the current password clears a pending wrong-password error.
    val onCurrentPasswordChanged: (String) -> Unit = remember(uiState, onResetError) {
        {
            // The new text is ignored. The lambda only checks the flag at call time, so resetError
            // is not called on every keystroke when no wrong-password error is showing.
            if (uiState().isErrorWrongPassword) {
                onResetError()
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Width is capped at 592dp and centered by the Box on wide screens. The scaffold's top and
        // bottom padding keeps the form clear of the top bar.
        Column(
            modifier = Modifier
                .fillMaxHeight()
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
            Spacer(modifier = Modifier.height(56.dp))
            // With no wrong-password flag the message is null, so the field shows no error.
            val errorMessage = if (uiState().isErrorWrongPassword) {
                stringResource(id = R.string.user_wrong_credentials)
            } else {
                null
            }

            TextInputLayout(
                state = currentPassword,
                modifier = Modifier.fillMaxWidth(),
                errorMessage = errorMessage,
                label = stringResource(id = R.string.profile_currentpasword),
                onTextUpdated = onCurrentPasswordChanged
            )
            Spacer(modifier = Modifier.height(16.dp))

            TextInputLayout(
                state = newPassword,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(id = R.string.profile_newpassword),
                onDone = {
                    if (isValid && !uiState().isLoading) {
                        // These are the same conditions that make the button Enabled. Pressing
                        // done on a blank new password, or while a request is loading, does
                        // nothing.
                        onSubmit(currentPassword.value, newPassword.value)
                    }
                }
            )
            Spacer(modifier = Modifier.height(24.dp))

            val label = stringResource(id = R.string.general_save_button_text)
            // Loading is checked first, so valid input during a request shows Loading. Otherwise a
            // blank new password gives Disabled.
            val loadState = when {
                uiState().isLoading -> LoadState.Loading
                isValid -> LoadState.Enabled
                else -> LoadState.Disabled
            }
            ButtonComponent(
                label = label,
                loadState = loadState,
                onClick = { onSubmit(currentPassword.value, newPassword.value) }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Tapping the text reports the forgot-password resource id and then calls onReset.
            Text(
                text = stringResource(id = R.string.singup_forgot_password),
                modifier = Modifier.clickable(onClick = onForgotPasswordClick),
                color = FoodColors.BabaGanoush,
                textAlign = TextAlign.Center,
                style = Typography.body2Regular
            )
        }
    }
}
