/*
 * Builds the sign-up navigation host, which starts at the Name destination and also offers the
 * Login and Avatar destinations. It reports a tracking screen name on every destination change. A
 * listener, registered for as long as the nav controller stays the same, maps each new route to an
 * AppScreenName using the view model's nameStepDone flag and passes it to the tracking callback.
 * All three screens share the same view model.
 */
package com.zalravia.profile.account.signup

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zalravia.core.ui.compose.extension.extractSegment
import unnamed.SignUpAvatarScreen
import com.zalravia.profile.account.signup.compose.SignUpLoginScreen
import com.zalravia.profile.account.signup.compose.SignUpNameScreen
import com.zalravia.tracking.model.AppScreenName

@Composable
internal fun SignUpNavigationGraph(
    viewModel: SignUpViewModel,
    onBack: () -> Unit,
    trackScreenName: (screenName: AppScreenName) -> Unit,
    navController: NavHostController = rememberNavController()
) {
    // The listener is created once per navController, so it reads these holders to get the latest
    // view model and callback instead of the ones captured at first composition.
    val currentViewModel = rememberUpdatedState(viewModel)
    val currentTrackScreenName = rememberUpdatedState(trackScreenName)
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { controller, destination, arguments ->
            trackDestination(currentViewModel.value, currentTrackScreenName.value, controller, destination, arguments)
        }
        navController.addOnDestinationChangedListener(listener)
        // Removing the listener when the effect leaves or navController changes stops duplicate or
        // stale tracking calls.
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }

    NavHost(
        navController = navController,
        startDestination = SignUpDestination.Name
    ) {
        addSignUpDestinations(viewModel, navController, onBack)
    }
}

private fun trackDestination(
    viewModel: SignUpViewModel,
    trackScreenName: (screenName: AppScreenName) -> Unit,
    controller: NavController,
    destination: NavDestination,
    arguments: Bundle?
) {
    // The segment is compared with each destination class's qualified name, and any unmatched
    // route reports N_A.
    val route = destination.extractSegment()
    val screen = when (route) {
        SignUpDestination.Avatar::class.qualifiedName -> {
            AppScreenName.PROFILE_IMAGE
        }

        SignUpDestination.Login::class.qualifiedName -> {
            // Once nameStepDone is true, the Login visit is reported as FORCED_INPUT_EMAIL rather
            // than INPUT_EMAIL.
            if (viewModel.nameStepDone) AppScreenName.FORCED_INPUT_EMAIL else AppScreenName.INPUT_EMAIL
        }

        SignUpDestination.Name::class.qualifiedName -> {
            if (viewModel.nameStepDone) AppScreenName.FORCED_INPUT_NAME else AppScreenName.INPUT_NAME
        }

        else -> AppScreenName.N_A
    }

    trackScreenName(screen)
}

private fun NavGraphBuilder.addSignUpDestinations(
    viewModel: SignUpViewModel,
    navController: NavHostController,
    onBack: () -> Unit
) {
    // Only the Name screen receives onBack, and the Avatar screen gets no navController.
    composable<SignUpDestination.Avatar> {
        SignUpAvatarScreen(viewModel)
    }
    composable<SignUpDestination.Login> {
        SignUpLoginScreen(navController, viewModel)
    }
    composable<SignUpDestination.Name> {
        SignUpNameScreen(navController, viewModel, onBack)
    }
}
