/*
 * Lets a user edit a first and last name and save both together. NameScreen collects the view
 * model's UI state and wraps NameContent in a scaffold with a back-arrow top bar. It turns each
 * submit into a button-press report followed by viewModel.changeName. NameContent keeps the two
 * text fields as local state, allows saving only when both are non-empty, and shows a loading
 * button while the state reports a request in progress. A success flag in the state triggers
 * onSuccess, and an error flag shows a dialog until clearError is called.
 */
package com.zalravia.profile.account.name

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import unnamed.OutlinedTextInput
import unnamed.LoadState
import unnamed.ErrorDialog
import unnamed.renderButton

@Composable
private fun NameContent(
    uiState: () -> EditNameViewModel.EditNameUiState,
    innerPadding: PaddingValues,
    onSubmit: (String, String) -> Unit,
){
    // Both fields are seeded from the state only on first composition, so later changes to
    // userFirstName or userLastName do not overwrite what the user has typed.
    val firstName = remember { mutableStateOf(uiState().userFirstName) }
    val lastName = remember { mutableStateOf(uiState().userLastName) }
    // This is recomputed only when either field changes. Because isNotEmpty accepts whitespace,
    // "Ana" with "" is invalid, but "Ana" with " " is valid.
    val isValid by remember { derivedStateOf { firstName.value.isNotEmpty() && lastName.value.isNotEmpty() } }

    Box(modifier = Modifier.fillMaxSize()) {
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

            OutlinedTextInput(
                state = firstName,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.signup_firstname)
            )
            Spacer(modifier = Modifier.height(16.dp))
            OutlinedTextInput(
                state = lastName,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.signup_lastname),
                onDone = { if (isValid && !uiState().isLoading) onSubmit(firstName.value, lastName.value) }
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Loading is checked first, so a request in progress shows Loading even if a field has
            // since been cleared.
            val loadState = when {
                uiState().isLoading -> LoadState.Loading
                !isValid -> LoadState.Disabled
                else -> LoadState.Enabled
            }
            renderButton(
                text = stringResource(R.string.general_save_button_text),
                loadState = loadState,
                onClick = { onSubmit(firstName.value, lastName.value) }
            )
        }
    }

}

@Composable
fun NameScreen(
    viewModel: EditNameViewModel,
    onBack: () -> Unit,
    onButtonPressed: (resId: Int) -> Unit,
    onSuccess: () -> Unit
) {
    val state by viewModel.uiState.collectAsState()
    // The effect is keyed on isSuccess, so onSuccess runs each time the flag becomes true,
    // including when it is already true on first composition.
    LaunchedEffect(state.isSuccess) {
        if (state.isSuccess) onSuccess()
    }
    Scaffold(
        topBar = {
            smallTopBar(
                title = stringResource(R.string.profile_changename),
                navIcon = NavIcon.Back,
                onNavigationClick = { onBack() }
            )
        }
    ) { innerPadding ->
        NameContent(
            uiState = { state },
            innerPadding = innerPadding,
            onSubmit = { first, last ->
                onButtonPressed(R.string.general_save_button_text)
                viewModel.changeName(first, last)
            }
        )

        // The dialog is drawn inside the scaffold content while isError is set. Dismissing it asks
        // the view model to clear the flag, which removes the dialog on the next state emission.
        if (state.isError) ErrorDialog(onDismiss = { viewModel.clearError() })
    }
}
