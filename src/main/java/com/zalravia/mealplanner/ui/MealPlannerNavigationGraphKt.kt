/*
 * Builds the meal planner's Compose navigation host with Diet, Empty and Loading destinations, and
 * reports each destination change as a tracking screen name. A destination listener is registered
 * inside a DisposableEffect, and the DestinationListenerEffect it returns removes that listener
 * when the effect is disposed. Diet's continue action reports the save button, asks the shared
 * navigation view model to create the plan and then moves to Loading. Loading's finish screen is
 * given that same view model.
 */
package com.zalravia.mealplanner.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.extension.extractSegment
import com.zalravia.mealplanner.ui.screen.MealPlanDietScreen
import com.zalravia.mealplanner.viewmodel.MealPlannerDietViewModel
import com.zalravia.mealplanner.viewmodel.MealPlannerNavigationViewModel
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.compose.koinViewModel
import androidx.compose.runtime.DisposableEffect
import unnamed.MealPlanEmptyScreen
import unnamed.MealPlannerFinishScreen
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.navigation.compose.rememberNavController

@Composable
fun MealPlannerNavigationGraph(
    viewModel: MealPlannerNavigationViewModel,
    onBack: () -> Unit,
    onButtonPressed: (Int) -> Unit,
    onScreenChanged: (AppScreenName) -> Unit,
    destination: MealPlannerDestination?,
    windowSizeClass: WindowSizeClass,
    navController: NavHostController = rememberNavController(),
) {
    // Keyed on navController, so a different controller disposes the old listener and registers a
    // new one.
    DisposableEffect(navController) {
        navController.addDestinationChangedListener(onScreenChanged)
    }

    NavHost(
        navController = navController,
        startDestination = destination ?: MealPlannerDestination.Diet,
    ) {
        addNavGraphDestinations(
            onBack = onBack,
            onButtonPressed = onButtonPressed,
            viewModel = viewModel,
            navController = navController,
            windowSizeClass = windowSizeClass
        )
    }
}

private fun NavGraphBuilder.addNavGraphDestinations(
    onBack: () -> Unit,
    onButtonPressed: (Int) -> Unit,
    viewModel: MealPlannerNavigationViewModel,
    navController: NavHostController,
    windowSizeClass: WindowSizeClass,
) {
    // Diet and Empty get their view models from Koin, while Loading is handed the navigation view
    // model passed into the graph.
    composable<MealPlannerDestination.Diet> { _ ->
        val mealPlanViewModel: MealPlannerDietViewModel = koinViewModel()
        MealPlanDietScreen(
            viewModel = mealPlanViewModel,
            onBack = onBack,
            onContinue = { missingSlots ->
                onButtonPressed(R.string.general_save_button_text)
                viewModel.createMealPlan(missingSlots)
                navController.navigate(MealPlannerDestination.Loading)
            }
        )
    }
    composable<MealPlannerDestination.Empty> { _ ->
        MealPlanEmptyScreen(viewModel = koinViewModel(), onTrackButton = onButtonPressed)
    }
    composable<MealPlannerDestination.Loading> { _ ->
        MealPlannerFinishScreen(viewModel = viewModel, windowSizeClass = windowSizeClass)
    }
}

private fun NavHostController.addDestinationChangedListener(
    onScreenChanged: (AppScreenName) -> Unit,
): DestinationListenerEffect {
    val destinationListener =
        NavController.OnDestinationChangedListener { _: NavController, destination: NavDestination, _: Bundle? ->
            val screenName =
                when (destination.extractSegment()) {
                    MealPlannerDestination.Diet::class.simpleName -> {
                        AppScreenName.CURATED_MEAL_PLAN_DIET
                    }

                    MealPlannerDestination.Empty::class.simpleName -> {
                        AppScreenName.MEAL_PLAN_EMPTY
                    }

                    MealPlannerDestination.Loading::class.simpleName -> {
                        AppScreenName.CURATED_MEAL_PLAN_FINISH
                    }

                    else -> {
                        AppScreenName.N_A
                    }
                }
            onScreenChanged(screenName)
        }
    // NavController also reports the current destination to a newly added listener when one
    // exists, so the screen already showing is tracked too.
    this.addOnDestinationChangedListener(destinationListener)
    return DestinationListenerEffect(this, destinationListener)
}
