package com.zalravia.profile.settings

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.zalravia.profile.account.name.NameScreen
import com.zalravia.profile.account.password.PasswordScreen
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.compose.koinViewModel

/**
 * The settings screens SettingsNavigationFragment shows, one per [SettingsDestination]: the
 * fragment resolves the destination from its arguments and hands back what the screen returns
 * through onFragmentResult (an empty key: nothing to hand back). Each screen gets its view model
 * from Koin, labels its buttons through the fragment's view model, and closes on success.
 * The destinations whose screens are not in the build yet (PasswordResetScreen, AccountScreen,
 * EmailScreen, DietScreen, IngredientsScreen, AiAssistantScreen ...) show nothing.
 */
@Composable
internal fun SettingsNavigationGraph(
    viewModel: SettingsNavigationViewModel,
    onBack: () -> Unit,
    onFragmentResult: (String, Bundle) -> Unit,
    setCurrentScreen: (AppScreenName) -> Unit,
    destination: SettingsDestination?,
) {
    // The screen shown: the fragment's destination, until a screen moves on to another one (the
    // password screen's "forgot password" opens the password reset).
    var current by remember { mutableStateOf(destination) }
    val close = { onFragmentResult("", Bundle()) }
    when (current) {
        SettingsDestination.Name -> NameScreen(
            viewModel = koinViewModel(),
            onBack = onBack,
            onButtonPressed = viewModel::trackEvent,
            onSuccess = close
        )

        SettingsDestination.Password -> PasswordScreen(
            viewModel = koinViewModel(),
            onBack = onBack,
            onButtonPressed = viewModel::trackEvent,
            onReset = { current = SettingsDestination.PasswordReset() },
            onSuccess = close
        )

        else -> Unit
    }
}
