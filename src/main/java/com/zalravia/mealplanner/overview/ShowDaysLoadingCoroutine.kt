/*
 * Suspends until the view model's event channel accepts a Loading(true) event.
 */
package com.zalravia.mealplanner.overview

internal suspend fun MealPlannerOverviewBaseViewModel.showDaysLoading() {
    eventChannel.send(OverviewAction.Loading(true))
}
