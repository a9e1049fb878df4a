package com.zalravia.profile.settings

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zalravia.tracking.model.AppScreenName

/**
 * The settings screens SettingsNavigationFragment shows, one per [SettingsDestination]: the
 * fragment resolves the destination from its arguments and hands back what the screen returns
 * through onFragmentResult (an empty key: nothing to hand back). None of the destination screens
 * (PasswordResetScreen, AccountScreen, NameScreen, EmailScreen, PasswordScreen, DietScreen,
 * IngredientsScreen, AiAssistantScreen ...) is in the build yet, so the graph holds no destination
 * and shows nothing for any of them.
 */
@Composable
internal fun SettingsNavigationGraph(
    viewModel: SettingsNavigationViewModel,
    onBack: () -> Unit,
    onFragmentResult: (String, Bundle) -> Unit,
    setCurrentScreen: (AppScreenName) -> Unit,
    destination: SettingsDestination?,
) {
}
