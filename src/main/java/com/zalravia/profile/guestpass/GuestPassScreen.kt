/*
 * Builds a guest-pass screen in Jetpack Compose. It has a top bar with a back action and a body
 * that shows a spinner while the view model reports loading. Otherwise the body shows an
 * illustration, a headline, trial-day text, an info line with trial weeks and a localized price,
 * and a share button. GuestPassScreen collects the view model's uiState and passes Content a
 * lambda rather than a snapshot, so Content's derived states and click handler always read the
 * latest collected value. Trial weeks are derived from trial days, and the price and days fall
 * back to an empty string and zero when there is no invitation.
 */
package com.zalravia.profile.guestpass

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalravia.core.data.model.account.Invitation
import com.zalravia.core.data.model.account.getFormattedPrice
import com.zalravia.core.data.model.account.getTrialDays
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.TopBar
import com.zalravia.profile.R as ProfileR
import com.zalravia.profile.guestpass.GuestPassViewModel.GuestPassUiState
import java.util.Locale
import unnamed.FoodColors
import unnamed.FoodTypography
import unnamed.PrimaryButton

/**
 * Shows a 24dp orange spinner centered in whatever space the Scaffold content slot gives it.
 */
@Composable
private fun Loading() {
    Box(
        Modifier
            .fillMaxSize()
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center),
            color = FoodColors.orange,
            strokeWidth = 2.dp
        )
    }
}

@Composable
fun GuestPassScreen(
    viewModel: GuestPassViewModel,
    onBack: () -> Unit,
    onShareGuestPass: (invitation: Invitation?) -> Unit
) {
    // collectAsState turns the view model's state into Compose State, so each new value recomposes
    // this function and re-chooses between Loading and Content.
    val uiStateNullable by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopBar(
                leftButtonType = NavIcon.Back,
                onLeftButtonAction = { onBack() }
            )
        },
        content = { innerPadding ->
            when {
                // Content gets a lambda over the delegated property, so calling it reads the State
                // at call time. This lets the derivedStateOf blocks in Content register the read
                // and update when the state changes.
                uiStateNullable.isLoading -> Loading()
                else -> Content(
                    innerPadding,
                    { uiStateNullable },
                    onShareGuestPass
                )
            }
        }
    )
}

@Composable
private fun Content(
    innerPadding: PaddingValues,
    uiState: () -> GuestPassUiState,
    onShareGuestPass: (invitation: Invitation?) -> Unit
) {
    // remember has no keys, so each derived state is created once per composition of Content. It
    // stays current only because it re-reads uiState() inside its block.
    val priceState: State<String> = remember { derivedStateOf { getFormattedPrice(uiState) } }
    // Falls back to 0 when the invitation is null, so the body text then shows zero days.
    val trialDaysState: State<Int> = remember { derivedStateOf { getTrialDays(uiState) } }
    // Depends on trialDaysState, so weeks recompute only when the day count changes.
    val trialWeeksState: State<Int> = remember { derivedStateOf { getTrialWeeks(trialDaysState) } }

    // Only the top and bottom insets from the Scaffold are applied. Horizontal spacing comes from
    // each child's own 16dp padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = innerPadding.calculateTopPadding(),
                bottom = innerPadding.calculateBottomPadding()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(ProfileR.drawable.img_guest_pass),
            contentDescription = "Guest pass illustration",
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        )

        Text(
            text = stringResource(R.string.profile_guestpass_headline),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp),
            style = FoodTypography.h1Typography,
            color = FoodColors.greyBlack,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(R.string.profile_guestpass_body, trialDaysState.value),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            style = FoodTypography.bodyTypography,
            color = FoodColors.bodyText,
            textAlign = TextAlign.Center
        )

        // The weighted spacer takes all leftover height, which pushes the info text and button to
        // the bottom of the column.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )

        // The format arguments go in this order: trial weeks first, then the formatted price.
        Text(
            text = stringResource(
                R.string.profile_guestpass_info,
                trialWeeksState.value,
                priceState.value
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            style = FoodTypography.infoTypography,
            color = FoodColors.black70,
            textAlign = TextAlign.Center
        )

        // The click lambda calls uiState() when tapped, so it shares the invitation current at
        // that moment, which may be null.
        PrimaryButton(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 24.dp
                ),
            text = stringResource(R.string.profile_guestpass_button),
            onClicked = { onShareGuestPass(uiState().invitation) }
        )
    }
}

/**
 * Uses the device's default locale on each evaluation. It yields an empty string when the state
 * has no invitation.
 */
private fun getFormattedPrice(uiState: () -> GuestPassUiState) = uiState()
    .invitation
    ?.getFormattedPrice(Locale.getDefault()) ?: ""

private fun getTrialDays(uiState: () -> GuestPassUiState) = uiState().invitation?.getTrialDays() ?: 0

/**
 * Integer division truncates, so 13 days gives 1 week and 6 days gives 0.
 */
private fun getTrialWeeks(trialDays: State<Int>) = trialDays.value / 7
