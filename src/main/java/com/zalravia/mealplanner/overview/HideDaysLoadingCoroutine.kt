package com.zalravia.mealplanner.overview

/**
 * Emits Loading(false), the same event hideDaysLoadingRetry sends, so receivers cannot tell them
 * apart.
 */
internal suspend fun MealPlannerOverviewBaseViewModel.hideDaysLoading() {
    val loadingState = false
    eventChannel.send(OverviewAction.Loading(loadingState))
}
