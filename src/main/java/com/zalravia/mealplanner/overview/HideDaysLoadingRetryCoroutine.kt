/*
 * Sends the same Loading(false) event as hideDaysLoading, suspending until accepted.
 */
package com.zalravia.mealplanner.overview

internal suspend fun MealPlannerOverviewBaseViewModel.hideDaysLoadingRetry() {
    eventChannel.send(OverviewAction.Loading(false))
}
