/*
 * Runs a two-step recipe rating flow with Compose navigation. It starts on the rating screen and
 * can move to a subscription offer screen. The view model's events flow drives navigation: a null
 * event ends the flow through onDismiss, and any other event is a destination to open. The
 * subscription destination is first reported as a paywall screen view. Both screens share one view
 * model, and the offer screen reads its state from it.
 */
package com.zalravia.recipe.rating

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import com.revenuecat.purchases.Package
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.RecipeRatingOfferScreen
import unnamed.RecipeRatingScreen

@Composable
internal fun RecipeRatingNavigationGraph(
    likes: Int,
    dislikes: Int,
    onDismiss: () -> Unit,
    onPurchase: (Package?, Int) -> Unit,
    onRecipeRated: (rate: Boolean) -> Unit,
    onScreenViewed: (AppScreenName) -> Unit,
    viewModel: RecipeRatingViewModel,
    scope: CoroutineScope = rememberCoroutineScope(),
    nc: NavHostController = rememberNavController(),
) {
    // The effect is keyed on the controller, so it restarts only when a different controller is
    // passed in. Collection runs in the given scope, not in the effect's own coroutine.
    LaunchedEffect(nc) {
        scope.launch {
            viewModel.events.collect {
                // A null event means the flow is finished, so the caller dismisses it instead of
                // navigating.
                if (it == null) {
                    onDismiss()
                } else {
                    // Tracking fires before navigate, and only for the subscription destination.
                    if (it == RecipeRatingDestination.Subscription) {
                        onScreenViewed(AppScreenName.PAYWALL_RECIPE_RATING)
                    }
                    nc.navigate(it)
                }
            }
        }
    }

    NavHost(
        navController = nc,
        startDestination = RecipeRatingDestination.Rating,
    ) {
        composable<RecipeRatingDestination.Rating> {
            RecipeRatingScreen(
                likes = likes,
                dislikes = dislikes,
                yesMinPercentage = 55,
                minVoteCount = 20,
                onRated = { onRecipeRated(it) },
                viewModel = viewModel,
            )
        }
        // Enter and pop-enter share one slide-in: the screen starts 50 px below its final position
        // and slides up over 500 ms.
        val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
            slideIn(
                animationSpec = tween(
                    durationMillis = 500,
                    easing = FastOutSlowInEasing,
                ),
                initialOffset = { IntOffset(0, 50) },
            )
        }
        composable<RecipeRatingDestination.Subscription>(
            enterTransition = enterTransition,
            popEnterTransition = enterTransition,
        ) {
            // Reading the state here recomposes the offer screen when view model state changes.
            // The lambda hands over the latest value.
            val state by viewModel.state.collectAsState()
            RecipeRatingOfferScreen(
                uiState = { state },
                title = R.string.paywall_sheet_after_cooked_headline,
                onPurchase = onPurchase,
            )
        }
    }
}
