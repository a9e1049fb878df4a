/*
 * Shows a newsletter sign-up in a bottom sheet that switches between an email form and a
 * confirmation view, based on the isSuccess flag of the caller's state.
 * NewsletterBottomSheetScreen owns the sheet state, reports the current screen name and forwards
 * dismissal. The private Content keeps the typed email locally and turns it into sign-up calls.
 * State is passed as a lambda and read with state() at each use, so each branch sees the value
 * current at that read. Errors arrive as string resource ids and are shown as toasts.
 */
package com.zalravia.core.ui.compose.screen

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import unnamed.BottomSheet
import unnamed.FoodColors
import unnamed.LoadState
import unnamed.NewsletterUiState
import unnamed.OutlinedTextInput
import unnamed.babaGanoush
import unnamed.body1Regular
import unnamed.h1
import unnamed.renderButton
import unnamed.tomatoRed
import unnamed.typography
import com.zalravia.core.misc.isValidEmail

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewsletterBottomSheetScreen(
    state: () -> NewsletterUiState,
    onContinue: () -> Unit,
    onDismiss: (Boolean) -> Unit,
    onSignUp: (email: String) -> Unit,
    onScreenChanged: (appScreenName: AppScreenName) -> Unit,
) {

    // With skipPartiallyExpanded set to false, the sheet can rest partially expanded as well as
    // fully expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )

    // The effect is keyed on this snapshot of isSuccess, so it runs on first composition and again
    // only when the flag flips. Each run reports exactly one screen name: the success screen or
    // the input screen.
    val isSuccess: Boolean = state().isSuccess
    LaunchedEffect(isSuccess) {
        if (state().isSuccess) {
            onScreenChanged(AppScreenName.NEWSLETTER_INPUT_SUCCESS)
        } else {
            onScreenChanged(AppScreenName.NEWSLETTER_INPUT)
        }
    }

    // Dismissal passes whether sign-up already succeeded, so the caller can tell a closed
    // confirmation apart from an abandoned form.
    BottomSheet(
        onDismissRequest = { onDismiss(state().isSuccess) },
        state = sheetState,
    ) { windowInsets ->
        Content(
            state = state,
            innerPadding = windowInsets.asPaddingValues(),
            onConfirmDone = onContinue,
            onEmailEntered = onSignUp,
        )
    }
}

@Composable
private fun Content(
    state: () -> NewsletterUiState,
    innerPadding: PaddingValues,
    onConfirmDone: () -> Unit,
    onEmailEntered: (email: String) -> Unit,
) {

    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The typed email lives only in this composition and is never seeded from state. It starts
    // empty again whenever Content re-enters composition.
    val email = remember { mutableStateOf("") }
    // derivedStateOf recomputes validity only when email.value changes, and remember keeps the
    // same derived object across recompositions.
    val isValid by remember { derivedStateOf { email.value.isValidEmail() } }

    // Message Handling: Toast
    val messageRes = state().errorMessage
    // Keyed on the resource id, so a toast appears once per change of id. The same id reported
    // twice in a row shows only once, and a null id shows nothing.
    LaunchedEffect(messageRes) {
        state().errorMessage?.let { resId ->
            Toast.makeText(
                context,
                context.getString(resId),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // TITLE
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(
                id = if (state().isSuccess)
                    R.string.onboarding_newsletter_sign_up_confirmation_title
                else
                    R.string.onboarding_newsletter_sign_up_title
            ),
            style = typography.h1,
            color = FoodColors.tomatoRed,
            textAlign = TextAlign.Center,
        )

        // DESCRIPTION
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            text = stringResource(
                id = if (state().isSuccess)
                    R.string.onboarding_newsletter_sign_up_confirmation_subtitle
                else
                    R.string.onboarding_newsletter_sign_up_description
            ),
            style = typography.body1Regular,
            color = FoodColors.babaGanoush,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(24.dp))

        // CONTENT AREA
        if (state().isSuccess) {
            Image(
                painter = painterResource(
                    id = R.drawable.img_newsletter_done
                ),
                contentDescription = "Success",
                modifier = Modifier.size(96.dp),
            )
        } else {
            // Input Field
            OutlinedTextInput(
                state = email,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.signup_screen_email),
                onDone = { if (isValid && !state().isLoading) onEmailEntered(email.value) }
            )
        }

        Spacer(Modifier.height(24.dp))

        // BUTTON
        val btnText = stringResource(
            id = if (state().isSuccess)
                R.string.button_will_do
            else
                R.string.button_sign_me_up
        )

        // Loading is checked first, so an in-flight request shows Loading even when the email is
        // valid. Otherwise validity alone decides. For example, isLoading false and isValid true
        // gives Enabled, while both false gives Disabled.
        val btnState = when {
            state().isLoading -> LoadState.Loading
            isValid -> LoadState.Enabled
            else -> LoadState.Disabled
        }

        // In the confirmation view the button only continues. In the form it sends the current
        // email text, then hides the soft keyboard if a controller is available.
        val onClick: () -> Unit = {
            if (state().isSuccess) {
                onConfirmDone()
            } else {
                onEmailEntered(email.value)
                keyboardController?.hide()
            }
        }

        renderButton(
            text = btnText,
            state = btnState,
            onClick = onClick
        )

        // The bottom inset from the sheet's window insets is added to the 16dp gap, so the button
        // stays clear of the inset area at the bottom of the sheet.
        Spacer(Modifier.height(16.dp + innerPadding.calculateBottomPadding()))
    }
}
