/*
 * Collects a first and a last name in two text fields and lets the user go on only when both hold
 * a non-blank value. Submitting, whether through the keyboard's done action or the button, passes
 * the trimmed names to one callback. That callback hides the keyboard, reports the tap, stores the
 * names on the view model and navigates to the login step, in that order.
 */
package com.zalravia.profile.account.signup.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zalravia.core.ui.R
import com.zalravia.profile.account.signup.SignUpDestination
import com.zalravia.profile.account.signup.SignUpViewModel
import unnamed.ButtonComponent
import unnamed.LoadState
import androidx.compose.foundation.layout.ColumnScope
import unnamed.OutlinedTextInput
import unnamed.SignUpScreen

/**
 * The sign-up's first step, the one SignUpNavigationGraph starts on (the job of the older
 * SignupNameFragment, in the form of the login step beside it): first
 * and last name, both required; Continue hands them to the view model, which sends them with the
 * registration, and opens the login step. Back leaves the flow.
 */
@Composable
fun SignUpNameScreen(
    navController: NavController,
    viewModel: SignUpViewModel,
    onBack: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    // The arguments are positional: the progress lambda, the title resource and the back action.
    SignUpScreen(
        { viewModel.getProgress(SignUpDestination.Name) },
        R.string.singup_enter_name,
        {
            // The back tap is reported with the back label before onBack leaves the flow.
            viewModel.showMessage(R.string.action_back)
            onBack()
        },
    ) {
        Content(
            onSubmit = { firstName, lastName ->
                keyboardController?.hide()
                viewModel.showMessage(R.string.button_continue)
                viewModel.setFullName(firstName, lastName)
                navController.navigate(SignUpDestination.Login)
            },
        )
    }
}

@Composable
private fun ColumnScope.Content(onSubmit: (firstName: String, lastName: String) -> Unit) {
    // remember keeps both fields across recompositions, but not across a configuration change.
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    // derivedStateOf recomputes only when a field changes. A field holding only spaces counts as
    // empty, so "  " and "Ann" cannot continue.
    val canContinue by remember { derivedStateOf { firstName.value.isNotBlank() && lastName.value.isNotBlank() } }

    // The weights of 1 and 2 on the outer spacers put the form one third of the way down the free
    // space.
    Spacer(modifier = Modifier.weight(1f))
    OutlinedTextInput(
        state = firstName,
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(R.string.signup_firstname),
    )
    Spacer(modifier = Modifier.height(16.dp))
    // onDone checks canContinue itself, because the keyboard action bypasses the button's Disabled
    // state.
    OutlinedTextInput(
        state = lastName,
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(R.string.signup_lastname),
        onDone = { if (canContinue) onSubmit(firstName.value.trim(), lastName.value.trim()) },
    )
    Spacer(modifier = Modifier.height(24.dp))
    ButtonComponent(
        label = stringResource(R.string.button_continue),
        loadState = if (canContinue) LoadState.Enabled else LoadState.Disabled,
        onClick = { onSubmit(firstName.value.trim(), lastName.value.trim()) },
    )
    Spacer(modifier = Modifier.weight(2f))
}
