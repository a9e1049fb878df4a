/*
 * Shows the onboarding step where the user picks a daily reminder time and may turn on
 * notifications. ReminderScreen reads the stored planning time from ReminderViewModel, renders it
 * as a clock button through ReminderContent, and opens a DayTimePicker when that button is tapped.
 * The primary button goes through activateReminder, which saves the reminder and either asks for
 * POST_NOTIFICATIONS or goes straight to the diet step. When a permission request changes the
 * permission status, an effect in ReminderScreen records the result and navigates to the diet
 * step. The back, skip and not-now handlers each record a button tap before popping or navigating.
 */
package com.zalravia.onboarding.ui.reminder

import android.Manifest
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.UpdateEffect
import com.zalravia.core.ui.compose.dialog.DayTimePicker
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.onboarding.OnboardingViewModel
import java.util.Locale
import unnamed.BlackChiaSeeds
import unnamed.ButtonStyle
import unnamed.ColorPalette
import unnamed.OnboardingScreen
import unnamed.showButton
import unnamed.body2Regular
import unnamed.typography

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ReminderScreen(
    navController: NavHostController,
    reminderViewModel: ReminderViewModel,
    viewModel: OnboardingViewModel,
) {
    val context = LocalContext.current
    // Remembered permission state for POST_NOTIFICATIONS; activateReminder launches its request,
    // and its status is the key of the effect below.
    val permission =
        rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    // No reminder stored yet: an empty time (shown as no text), which the picker fills.
    val time = reminderViewModel.planningTime.collectAsState().value ?: PlanningTime()
    // Kept in composition state, so the picker's open flag is not stored anywhere else and is lost
    // if the screen leaves composition.
    val showTimePicker = remember { mutableStateOf(false) }

    // Runs with permission.status as its key, so a status change after the system dialog records
    // whether access was granted and then moves on to the diet step.
    UpdateEffect(permission.status) {
        viewModel.trackNotificationPermission(permission.status.isGranted)
        navController.navigate(OnboardingDestination.Diet)
    }

    OnboardingScreen(
        progress = { viewModel.getProgress(OnboardingDestination.GoalsPlan) },
        onBack = { onBackClick(viewModel, navController) },
        modifier = Modifier.widthIn(max = 592.dp),
        onAction = { onSkipClick(viewModel, reminderViewModel, navController) },
        primaryButtonRes = R.string.mp_onboarding_button_reminder_activate,
        onPrimary = { activateReminder(reminderViewModel, time, viewModel, context, permission, navController) },
        secondaryButtonRes = R.string.mp_onboarding_button_not_now,
        onSecondary = { onNotNowClick(viewModel, navController) },
        headline = stringResource(R.string.mp_onboarding_reminderpage_title),
        subline = stringResource(R.string.mp_onboarding_reminder_description),
    ) {
        // Passed down so the time text is formatted for this locale.
        val locale: Locale = reminderViewModel.locale
        ReminderContent(
            locale = locale,
            time = { time },
            showTimePicker = { showTimePicker.value = true },
        )

        // The picker starts from the shown time; confirming hands the picked value to
        // savePlanningTime and closes it, while dismissing closes it without saving.
        if (showTimePicker.value) {
            DayTimePicker(
                initialDayTime = time,
                onConfirm = {
                    reminderViewModel.savePlanningTime(it)
                    showTimePicker.value = false
                },
                onDismiss = { showTimePicker.value = false },
            )
        }
    }
}

/**
 * Needs a ColumnScope receiver because weight is only available inside a Column.
 */
@Composable
private fun ColumnScope.ReminderContent(
    locale: Locale,
    time: () -> PlanningTime,
    showTimePicker: () -> Unit,
) {
    // weight(1f) gives this box the column's leftover height, so the inner column is centred in
    // the space between the headline and the buttons.
    Box(modifier = Modifier.fillMaxSize().weight(1f)) {
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The label is recomputed from the time lambda on each recomposition, and a tap only
            // sets the picker flag held by ReminderScreen.
            showButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = time().toString(locale),
                // The light button with the clock in the accent colour; its text dark to stay readable.
                style = ButtonStyle.Colored(
                    containerColor = ColorPalette.lightBackground,
                    contentColor = BlackChiaSeeds,
                    disabledContainerColor = ColorPalette.lightBackground,
                    disabledContentColor = BlackChiaSeeds,
                    borderColor = ColorPalette.lightBackground,
                    disabledBorderColor = ColorPalette.lightBackground,
                    iconColor = ColorPalette.accent,
                    disabledIconColor = ColorPalette.accent,
                ),
                fullWidth = false,
                iconRes = R.drawable.ic_clock,
                onClick = showTimePicker,
            )
            Text(
                text = stringResource(R.string.mp_onboarding_reminder_timer_explanation),
                color = ColorPalette.seaBreamBlue,
                textAlign = TextAlign.Center,
                style = typography.body2Regular,
            )
        }
    }
}

// Requests the notification permission if it is missing, otherwise continues to the diet step.
@OptIn(ExperimentalPermissionsApi::class)
private fun activateReminder(
    reminderViewModel: ReminderViewModel,
    time: PlanningTime,
    viewModel: OnboardingViewModel,
    context: Context,
    permission: PermissionState,
    navController: NavHostController,
) {
    // Saved before the permission check, so the chosen time is stored whichever branch runs.
    reminderViewModel.saveReminder(time)
    viewModel.trackButtonTap(R.string.mp_onboarding_button_reminder_activate)
    // The branch depends on hasNotificationPermission, not on permission.status; when access is
    // already granted it navigates here, otherwise navigation is left to the effect in
    // ReminderScreen.
    if (viewModel.hasNotificationPermission(context).not()) {
        permission.launchPermissionRequest()
    } else {
        navController.navigate(OnboardingDestination.Diet)
    }
}

/**
 * Back from this step: records the back tap, then removes this destination from the back stack.
 */
private fun onBackClick(
    viewModel: OnboardingViewModel,
    navController: NavHostController,
) {
    viewModel.trackButtonTap(R.string.action_back)
    navController.popBackStack()
}

/**
 * Handler for the screen's action slot: records a tap under the skip string, records the reminder
 * step, then goes to the diet step without saving a reminder.
 */
private fun onSkipClick(
    viewModel: OnboardingViewModel,
    reminderViewModel: ReminderViewModel,
    navController: NavHostController,
) {
    viewModel.trackButtonTap(R.string.profile_changeimage_skip)
    reminderViewModel.trackReminderStep()
    navController.navigate(OnboardingDestination.Diet)
}

/**
 * Unlike onSkipClick, this saves nothing and does not call trackReminderStep; it only records the
 * tap and goes to the diet step.
 */
private fun onNotNowClick(
    viewModel: OnboardingViewModel,
    navController: NavHostController,
) {
    viewModel.trackButtonTap(R.string.mp_onboarding_button_not_now)
    navController.navigate(OnboardingDestination.Diet)
}
