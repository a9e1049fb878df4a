package com.zalravia.profile.settings

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.zalravia.profile.account.AccountScreen
import com.zalravia.profile.account.email.EmailScreen
import com.zalravia.profile.settings.diet.DietScreen
import com.zalravia.profile.account.name.NameScreen
import com.zalravia.profile.account.password.PasswordResetScreen
import com.zalravia.profile.account.password.PasswordScreen
import com.zalravia.tracking.model.AppScreenName
import unnamed.AiAssistantScreen
import unnamed.LightSurfaceContent
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinContext

/**
 * The settings screens SettingsNavigationFragment shows, one per [SettingsDestination]: the
 * fragment resolves the destination from its arguments and hands back what the screen returns
 * through onFragmentResult (an empty key: nothing to hand back). Each screen gets its view model
 * from Koin, labels its buttons through the fragment's view model, and closes on success.
 * The account page opens the name, email and password screens in its place. The destinations
 * with no screen here (Country, Language, Ingredients, IngredientsSearch) show nothing.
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
    // The screens take their view models from the Koin the app runs now.
    KoinContext {
        when (val shown = current) {
            // The account page and the password reset are of the older design: a light surface.
            SettingsDestination.Account -> LightSurfaceContent {
                AccountScreen(
                    viewModel = koinViewModel(),
                    onBack = onBack,
                    onButtonPressed = viewModel::trackEvent,
                    onNavigate = { current = it },
                    onOpenStripe = { viewModel.postEvent(SettingsNavigationViewModel.UiEvent.OpenStripe(it)) }
                )
            }

            SettingsDestination.Name -> NameScreen(
                viewModel = koinViewModel(),
                onBack = onBack,
                onButtonPressed = viewModel::trackEvent,
                onSuccess = close
            )

            // Confirming the dialog after a change opens the mail app (the fragment does it on EmailUpdated).
            SettingsDestination.Email -> EmailScreen(
                viewModel = koinViewModel(),
                onBack = onBack,
                onButtonPressed = viewModel::trackEvent,
                onSuccess = { openMail ->
                    if (openMail) viewModel.postEvent(SettingsNavigationViewModel.UiEvent.EmailUpdated)
                    close()
                }
            )

            SettingsDestination.Diet -> DietScreen(
                viewModel = koinViewModel(),
                onBack = onBack,
                onSuccess = close
            )

            SettingsDestination.Password -> PasswordScreen(
                viewModel = koinViewModel(),
                onBack = onBack,
                onButtonPressed = viewModel::trackEvent,
                onReset = { current = SettingsDestination.PasswordReset() },
                onSuccess = close
            )

            is SettingsDestination.PasswordReset -> LightSurfaceContent {
                PasswordResetScreen(
                    viewModel = koinViewModel(),
                    onBack = onBack,
                    onButtonPressed = viewModel::trackEvent,
                    onSuccess = close,
                    signUpEmail = shown.email,
                    showTopBar = shown.showTopBar
                )
            }

            SettingsDestination.AiAssistant -> AiAssistantScreen(
                viewModel = koinViewModel(),
                onBack = onBack,
                onButtonPressed = viewModel::trackEvent
            )

            else -> Unit
        }
    }
}
