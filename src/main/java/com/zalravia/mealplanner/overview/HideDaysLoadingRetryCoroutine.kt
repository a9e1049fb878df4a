package com.zalravia.mealplanner.overview

/**
 * Sends the identical Loading(false) event as hideDaysLoading; only the caller differs.
 */
internal suspend fun MealPlannerOverviewBaseViewModel.hideDaysLoadingRetry() {
    val loadingState = false
    eventChannel.send(OverviewAction.Loading(loadingState))
}
