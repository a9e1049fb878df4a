/*
 * Suspends until the view model's event channel accepts a Loading(false) event.
 */
package com.zalravia.mealplanner.overview

internal suspend fun MealPlannerOverviewBaseViewModel.hideDaysLoading() {
    eventChannel.send(OverviewAction.Loading(false))
}
