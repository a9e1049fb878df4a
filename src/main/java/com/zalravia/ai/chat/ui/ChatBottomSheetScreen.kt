/*
 * Shows a modal bottom sheet that prompts the user to continue or to put the prompt off, with its
 * headline and main button text chosen by whether the given screen name is CHAT_CREATE_ACCOUNT.
 * ChatBottomSheetScreen owns the sheet state and coroutine scope, reports the screen name once on
 * entering composition, and wraps both button callbacks so the sheet hides before the caller's
 * callback runs. Content only lays out the text and buttons, and leaves room at the bottom for the
 * sheet's window insets.
 */
package com.zalravia.ai.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName

import kotlinx.coroutines.launch

import unnamed.BottomSheet
import unnamed.Button
import unnamed.ButtonStyle
import androidx.compose.foundation.layout.PaddingValues
import unnamed.h6
import unnamed.salmon700
import unnamed.textColor
import unnamed.textStyle
import androidx.compose.foundation.layout.asPaddingValues

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatBottomSheetScreen(
    appScreenName: AppScreenName,
    onContinue: () -> Unit,
    onDismiss: () -> Unit,
    onScreenChanged: (AppScreenName) -> Unit,
) {
    // This scope belongs to the composition, so if the screen leaves composition while hide() is
    // suspended, the job is cancelled and the callback after it never runs.
    val scope = rememberCoroutineScope()
    // Remembered so the same state survives recomposition; the button wrappers call hide() on the
    // very instance the sheet is bound to.
    val bottomSheetState = androidx.compose.material3.rememberModalBottomSheetState()
    // Keyed on Unit, so this runs once per entry into composition; if appScreenName later changes,
    // the new value is not reported.
    LaunchedEffect(Unit) {
        onScreenChanged(appScreenName)
    }
    // A dismiss request from the sheet itself calls onDismiss directly, without the hide() step the
    // buttons go through.
    BottomSheet(
        onDismissRequest = onDismiss,
        state = bottomSheetState,
    ) { windowInsets ->
        val innerPadding = windowInsets.asPaddingValues()
        // Of the padding derived from the insets, Content uses only the bottom value.
        Content(
            appScreenName = appScreenName,
            innerPadding = innerPadding,
            // The sheet is hidden first; the callback runs once hiding has finished.
            onContinue = {
                scope.launch {
                    bottomSheetState.hide()
                    onContinue()
                }
            },
            onDismiss = {
                scope.launch {
                    bottomSheetState.hide()
                    onDismiss()
                }
            },
        )
    }
}

@Suppress("LongMethod")
@Composable
private fun Content(
    appScreenName: AppScreenName,
    innerPadding: PaddingValues,
    onContinue: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        // Any screen name other than CHAT_CREATE_ACCOUNT falls through to the limit-reached text,
        // so a newly added name would show that wording.
        Text(
            text =
                if (appScreenName == AppScreenName.CHAT_CREATE_ACCOUNT) {
                    stringResource(R.string.sheet_chat_no_account_headline)
                } else {
                    stringResource(R.string.sheet_chat_limit_reached_headline)
                },
            color = textColor(salmon700),
            style = textStyle(h6),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Uses the same condition as the headline, so the two texts must be kept in step when the
        // choice changes.
        Button(
            text =
                if (appScreenName == AppScreenName.CHAT_CREATE_ACCOUNT) {
                    stringResource(R.string.sheet_chat_no_account_button)
                } else {
                    stringResource(R.string.sheet_chat_limit_reached_button)
                },
            onClick = onContinue,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Button(
            text = stringResource(R.string.mp_onboarding_button_not_now),
            onClick = onDismiss,
            buttonStyle = ButtonStyle.Secondary(),
            isLoading = false,
        )
        // The bottom inset is added to the fixed gap, e.g. an inset of 24dp gives a 40dp spacer,
        // so the buttons stay clear of whatever the insets cover.
        Spacer(modifier = Modifier.height(16.dp + innerPadding.calculateBottomPadding()))
    }
}
