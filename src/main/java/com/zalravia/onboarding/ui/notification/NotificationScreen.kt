/*
 * Shows the onboarding step that asks for permission to post notifications and decides where the
 * flow goes next. A launched effect watches the permission status: a granted status moves forward
 * to portion selection once, and a status that calls for a rationale opens a dialog. The primary
 * button launches the system request, and the secondary button records the current grant state and
 * moves forward. Each exit to the next step goes through goToPortionSelection, and back and skip
 * presses are reported to the view model before navigating.
 */
package com.zalravia.onboarding.ui.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.onboarding.OnboardingViewModel
import androidx.navigation.NavHostController
import unnamed.AlertDialog
import unnamed.OnboardingButtons
import unnamed.OnboardingScreen
import unnamed.PermissionCompat
import unnamed.openAppSettings

/**
 * Onboarding step asking for push-notification consent.
 *
 * @param navController Nav controller for screen-to-screen navigation.
 * @param viewModel Shared onboarding state holder, also used for click tracking.
 * @param windowSizeClass Window size used to choose how the illustration is scaled.
 * @param isNotificationPermissionAllowedAndroid13 Hides the navigation icon when true.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationScreen(
    navController: NavHostController,
    viewModel: OnboardingViewModel,
    windowSizeClass: WindowSizeClass,
    isNotificationPermissionAllowedAndroid13: Boolean = false,
) {
    // Captured once so the callbacks below can open app settings and check the permission outside
    // composition.
    val context = LocalContext.current
    val notificationPermissionState: PermissionState =
        rememberPermissionState(android.Manifest.permission.POST_NOTIFICATIONS)

    // Plain remember, so the flag is lost when the activity is recreated; the effect then runs
    // again on first composition and sets it again if a rationale is still due.
    var showRationale by remember { mutableStateOf(false) }
    // Saveable so it survives recreation and the back stack, which is what keeps a return to this
    // screen from skipping forward a second time.
    var hasSkippedWhenGranted by rememberSaveable { mutableStateOf(false) }

    // Side-effect: reconcile permission state with the view-model + navigation.
    LaunchedEffect(notificationPermissionState.status) {
        // The effect reruns whenever the permission status changes and also on first composition,
        // so a permission granted earlier skips this screen right away, once per back stack entry:
        // coming back here with back shows the screen instead of skipping forward again.
        if (notificationPermissionState.status.isGranted && !hasSkippedWhenGranted) {
            // Set before navigating so that a rerun of the effect with the same granted status
            // cannot push portion selection twice.
            hasSkippedWhenGranted = true
            viewModel.trackNotificationPermission(true)
            navController.goToPortionSelection()
        } else if (notificationPermissionState.status.shouldShowRationale) {
            // Only reached when the status is not granted or the skip has already happened; the
            // dialog opens instead of navigating.
            showRationale = true
        }
    }

    // The progress lambda is evaluated by the screen with this destination as the key. Back pops
    // this entry, while the top action reports the skip label and moves forward like the secondary
    // button.
    OnboardingScreen(
        progress = { viewModel.getProgress(OnboardingDestination.Notification) },
        onBack = {
            viewModel.trackButtonTap(R.string.action_back)
            navController.popBackStack()
        },
        onAction = {
            viewModel.trackButtonTap(R.string.profile_changeimage_skip)
            navController.goToPortionSelection()
        },
        headline = stringResource(R.string.push_consent_screen_title_general_final),
        subline = stringResource(R.string.push_consent_screen_body_final),
        navIcon = if (isNotificationPermissionAllowedAndroid13) {
            // With no icon the screen offers no back control of its own.
            null
        } else {
            NavIcon.Back
        },
    ) { innerPadding ->
        Content(
            innerPadding = innerPadding,
            isTallWindow = windowSizeClass.heightSizeClass > WindowHeightSizeClass.Compact,
            onPrimaryClick = {
                viewModel.trackButtonTap(R.string.button_turn_on_notifications)
                notificationPermissionState.launchPermissionRequest()
            },
            onSecondaryClick = {
                viewModel.trackButtonTap(R.string.onboarding_step4_button2)
                viewModel.trackNotificationPermission(
                    PermissionCompat.hasPermission(context, android.Manifest.permission.POST_NOTIFICATIONS),
                )
                navController.goToPortionSelection()
            },
        )

        // Drawn inside the content lambda, so the dialog only exists while the screen's body is
        // composed.
        if (showRationale) {
            RationaleDialog(
                onDismiss = {
                    showRationale = false
                    navController.goToPortionSelection()
                },
                onGoToSettings = {
                    context.openAppSettings()
                    showRationale = false
                },
            )
        }
    }
}

/** Advances the onboarding flow to the portion selection step. */
private fun NavHostController.goToPortionSelection() {
    // Pushes the next destination on top, leaving this screen on the back stack so back returns
    // here.
    navigate(OnboardingDestination.PortionSelection)
}

/** Illustration with a gradient overlay and the button stack on top. */
@Composable
private fun ColumnScope.Content(
    innerPadding: PaddingValues,
    isTallWindow: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // weight(1f) gives this box whatever column height the headline and subline leave, which is
    // why Content needs a ColumnScope receiver.
    Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
        // Anchored to the bottom and filling 90% of the box height. Windows taller than compact
        // crop the image to fill that area, while compact heights fit the whole image and may
        // leave gaps.
        Image(
            painter = painterResource(id = com.zalravia.onboarding.R.drawable.img_onboarding_notifications),
            contentDescription = "Food",
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.9f)
                .align(Alignment.BottomCenter),
            contentScale = if (isTallWindow) {
                ContentScale.Crop
            } else {
                ContentScale.Fit
            },
        )

        // Covers the lower half of the box behind the buttons. Stops run top to bottom: above 0.5
        // the colour stays opaque black, it blends toward the translucent dark colour by 0.7 and
        // holds it to the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.5f)
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        0.5f to Color.Black,
                        0.7f to Color(0xB3171615),
                    ),
                )
                .align(Alignment.BottomCenter),
        )

        // The width cap keeps the buttons from stretching on wide windows. The bottom padding from
        // the screen lifts them clear of its inner padding.
        Buttons(
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
            modifier = Modifier
                .widthIn(max = 592.dp)
                .padding(bottom = innerPadding.calculateBottomPadding())
                .align(Alignment.BottomCenter),
        )
    }
}

/**
 * The secondary label is the same string the rationale dialog uses for its skip action.
 */
@Composable
private fun Buttons(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    OnboardingButtons(
        modifier = modifier,
        primaryTextRes = R.string.button_turn_on_notifications,
        onPrimary = onPrimaryClick,
        secondaryTextRes = R.string.onboarding_step4_button2,
        onSecondary = onSecondaryClick,
    )
}

/**
 * Neither callback clears the dialog itself; the caller resets showRationale. Going to settings
 * stays on this screen, so a later granted status lets the effect above move on.
 */
@Composable
private fun RationaleDialog(
    onDismiss: () -> Unit,
    onGoToSettings: () -> Unit,
) {
    // The dismiss button reuses the skip label; the settings action is the second button.
    AlertDialog(
        title = stringResource(R.string.error_message_title_denied_notifications),
        body = stringResource(R.string.error_message_bodytext_notifications),
        confirmText = stringResource(R.string.onboarding_step4_button2),
        onConfirm = onDismiss,
        dismissText = stringResource(R.string.button_go_to_settings),
        onDismiss = onGoToSettings,
    )
}
