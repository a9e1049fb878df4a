package com.zalravia.mealplanner.ui

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The pages of the curated-plan flow (MealPlannerNavigationGraph): the diet choice, the empty week
 * and the finish page shown while the plan is made. Used by the graph and
 * MealPlannerNavigationViewModel.mapDestination.
 */
@Serializable
@Keep
sealed class MealPlannerDestination {
    @Serializable @Keep
    data object Diet : MealPlannerDestination()

    @Serializable @Keep
    data object Empty : MealPlannerDestination()

    @Serializable @Keep
    data object Loading : MealPlannerDestination()
}
