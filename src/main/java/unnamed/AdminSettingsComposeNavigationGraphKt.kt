/*
 * Builds the admin settings navigation host. It starts at the Overview destination and registers
 * one composable entry per destination type, and each entry renders a single screen. Forward moves
 * go through the local navigateTo, which pushes a destination onto the shared NavHostController,
 * and only the Overview and ComposeOverview screens receive it. Every screen gets the caller's
 * onNavigateBack for leaving, and only the AB tests, Overview and paywall screens get the view
 * model.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import unnamed.AdminSettingsDestination as AdminDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zalravia.profile.settings.admin.AdminSettingsViewModel
import com.zalravia.profile.settings.admin.ui.OverviewScreen
import com.zalravia.profile.settings.admin.ui.ab.AbTestsScreen
import com.zalravia.profile.settings.admin.ui.compose.ComposeColorsScreen
import com.zalravia.profile.settings.admin.ui.compose.ComposeTypographyScreen
import com.zalravia.profile.settings.admin.ui.logging.LoggingScreen

/**
 * When no controller is passed, a fresh one is remembered for this composition, so a caller that
 * must drive navigation from outside has to pass its own.
 */
@Composable
fun AdminSettingsComposeNavigationGraph(
    navController: NavHostController = rememberNavController(),
    onNavigateBack: () -> Unit,
    viewModel: AdminSettingsViewModel,
) {
    NavHost(navController = navController, startDestination = AdminDestination.Overview) {
        buildNavGraph(viewModel = viewModel, onNavigateBack = onNavigateBack, navController = navController)
    }
}

private fun NavGraphBuilder.buildNavGraph(
    viewModel: AdminSettingsViewModel,
    onNavigateBack: () -> Unit,
    navController: NavHostController,
) {
    // Each call adds a back-stack entry, so opening the same destination twice stacks two copies.
    fun navigateTo(destination: AdminDestination) {
        navController.navigate(destination)
    }

    composable<AdminDestination.ABTests>(
    ) {
        AbTestsScreen(viewModel, onNavigateBack)
    }
    composable<AdminDestination.ComposeButtons>(
    ) {
        ComposeButtonsScreen(onNavigateBack)
    }
     composable<AdminDestination.ComposeColors>(
    ) {
        ComposeColorsScreen(items = ColorPalettes.defaultPalette(), onNavigateBack)
    }
     composable<AdminDestination.ComposeOverview>(
    ) {
        ComposeOverviewScreen(onBack = onNavigateBack, ::navigateTo)
    }
     composable<AdminDestination.ComposeTypography>(
    ) {
        ComposeTypographyScreen(styles = TypographyProvider.defaultStyles(), onNavigateBack)
    }
     composable<AdminDestination.Logging>(
    ) {
        LoggingScreen(onNavigateBack)
    }
     composable<AdminDestination.Overview>(
    ) {
        OverviewScreen(
            viewModel = viewModel,
            onBack = onNavigateBack,
            ::navigateTo,
        )
    }
     composable<AdminDestination.Paywalls>(
    ) {
        PaywallScreen(viewModel, onNavigateBack)
    }

}
