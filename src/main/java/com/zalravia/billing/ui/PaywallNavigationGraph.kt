/*
 * Shows one paywall screen at a time inside a Compose navigation graph, with one route for each
 * PaywallDestination type. Every screen receives the same view model and the caller's back and
 * purchase callbacks, so purchase and exit handling stay with the caller. Nothing in this graph
 * calls navigate; switching routes is left to whoever holds navController.
 */
package com.zalravia.billing.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zalravia.billing.ui.compose.ProUpgradePaywallScreen
import com.zalravia.billing.ui.compose.ChatPaywallScreen
import com.zalravia.billing.viewmodel.PaywallNavigationViewModel
import com.zalravia.tracking.model.AppScreenName
import com.revenuecat.purchases.Package
import unnamed.LavitasPaywallScreen
import unnamed.ProPaywallScreen
import unnamed.RecipePaywallScreen
import unnamed.SecondPaywallScreen
import unnamed.TrialPaywallScreen

/**
 * When no navController is passed, one is remembered for this composition, so only a caller that
 * supplies its own can move between paywalls from outside.
 */
@Composable
fun PaywallNavigationGraph(
    viewModel: PaywallNavigationViewModel,
    onBack: () -> Unit,
    onPurchase: (Package, Int) -> Unit,
    onTrackScreenName: (AppScreenName) -> Unit,
    destination: PaywallDestination? = null,
    navController: NavHostController = rememberNavController(),
) {
    // A null destination opens the graph on TrialPaywall.
    NavHost(
        navController = navController,
        startDestination = destination ?: PaywallDestination.TrialPaywall,
    ) {
        // Routes are matched by the destination's type through type-safe navigation, so each
        // PaywallDestination used here has to be serializable for its entry to resolve.
        composable<PaywallDestination.ChatPaywall> {
            ChatPaywallScreen(
                viewModel = viewModel,
                onBack = onBack,
                onPurchase = onPurchase,
            )
        }
        composable<PaywallDestination.LavitaPaywall> {
            LavitasPaywallScreen(
                viewModel = viewModel,
                onBack = onBack,
                onPurchase = onPurchase,
            )
        }
        // ProPaywall is the only route handed onTrackScreenName; the others get just the view
        // model, onBack and onPurchase.
        composable<PaywallDestination.ProPaywall> {
            ProPaywallScreen(
                viewModel = viewModel,
                onBack = onBack,
                onPurchase = onPurchase,
                onTrackScreenName = onTrackScreenName,
            )
        }
        composable<PaywallDestination.ProUpgradePaywall> {
            ProUpgradePaywallScreen(
                viewModel = viewModel,
                onBack = onBack,
                onPurchase = onPurchase,
            )
        }
        composable<PaywallDestination.RecipePaywall> {
            RecipePaywallScreen(
                viewModel = viewModel,
                onBack = onBack,
                onPurchase = onPurchase,
            )
        }
        composable<PaywallDestination.SecondPaywall> {
            SecondPaywallScreen(
                viewModel = viewModel,
                onBack = onBack,
                onPurchase = onPurchase,
            )
        }
        composable<PaywallDestination.TrialPaywall> {
            TrialPaywallScreen(
                viewModel = viewModel,
                onBack = onBack,
                onPurchase = onPurchase,
            )
        }
    }
}
