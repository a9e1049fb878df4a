/*
 * Backs the "surprise me" screen: two option toggles set a single UI state, and surpriseMe reads
 * that state to fill the current week with random recipes. The fill fetches seven recipes, either
 * favorites only or not, builds the days from the week's start date to its end, and merges recipes
 * and days through the overview helper. It then saves the result, tracks the mode in analytics and
 * navigates back. Loading and Done events go out through a buffered channel; UI state is exposed
 * as LiveData.
 */
package com.zalravia.mealplanner.surpriseme

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.MealplannerService
import com.zalravia.mealplanner.WeekHelper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.LocaleHelper
import unnamed.MealPlannerOverviewHelper
import unnamed.MealPlannerSurpriseMeEvent
import unnamed.MealPlannerSurpriseMeUiState
import unnamed.weekEndDate

class MealPlannerSurpriseMeViewModel(
    private val mealPlannerOverviewHelper: MealPlannerOverviewHelper,
    private val mealplannerService: MealplannerService,
    private val localeHelper: LocaleHelper,
    private val weekHelper: WeekHelper,
    private val navigationController: NavigationController,
    private val analytics: Analytics
) : BaseViewModel() {
    /**
     * trySend returns right away and keeps events in the buffer until a collector reads them;
     * receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<MealPlannerSurpriseMeEvent>(Channel.BUFFERED)
    val events: Flow<MealPlannerSurpriseMeEvent> = eventChannel.receiveAsFlow()

    /**
     * Starts as Idle, and while it stays Idle, surpriseMe does nothing.
     */
    private val uiState = MutableStateFlow<MealPlannerSurpriseMeUiState>(MealPlannerSurpriseMeUiState.Idle)
    val uiStateLiveData: LiveData<MealPlannerSurpriseMeUiState> = uiState.asLiveData()

    /**
     * Only FavoritesSelected or NewSelected starts a fetch; any other state is ignored.
     */
    fun surpriseMe() {
        if (uiState.value == MealPlannerSurpriseMeUiState.FavoritesSelected) {
            getRandomRecipes(fromFavorites = true)
        } else if (uiState.value == MealPlannerSurpriseMeUiState.NewSelected) {
            getRandomRecipes(fromFavorites = false)
        }
    }

    fun getRandomRecipes(fromFavorites: Boolean) {
        viewModelScope.launch {
            // Sent before the suspending service calls, so the UI can show progress for the whole
            // run.
            eventChannel.trySend(MealPlannerSurpriseMeEvent.Loading)
            val newRecipes = mealplannerService.getRecipes(numberOfRecipes = 7, favoritesOnly = fromFavorites)
            // The same string picks how the days are built and is the analytics event name.
            val overviewMode = if (fromFavorites) "randomFavorites" else "surprise"

            val currentMealPlannerDays = weekHelper.buildMealPlannerDays(
                weekHelper.weekStartDate2,
                weekEndDate(weekHelper.weekStartDate2),
                localeHelper.currentLocale(),
                overviewMode
            )

            val newMealPlannerDays = mealPlannerOverviewHelper.createOverview(
                currentMealPlannerDays,
                newRecipes
            )
            // Saving finishes before Done is sent and before navigation, so the previous screen
            // comes back after the new plan is stored.
            mealplannerService.saveMealPlannerDays(newMealPlannerDays)
            eventChannel.trySend(MealPlannerSurpriseMeEvent.Done)
            analytics.trackEvent(overviewMode)
            navigationController.navigateBack()
        }
    }

    /**
     * The last toggle call sets the state, so deselecting this option resets to Idle even if the
     * other option set the state since.
     */
    fun surpriseMeFromFavoritesSelectionChanged(selected: Boolean) {
        viewModelScope.launch {
            if (selected) {
                uiState.emit(MealPlannerSurpriseMeUiState.FavoritesSelected)
            } else {
                uiState.emit(MealPlannerSurpriseMeUiState.Idle)
            }
        }
    }

    /**
     * Mirrors the favorites toggle: selecting stores NewSelected, and deselecting resets to Idle
     * whatever the current state is.
     */
    fun surpriseMeWithNewSelectionChanged(selected: Boolean) {
        viewModelScope.launch {
            if (selected) {
                uiState.emit(MealPlannerSurpriseMeUiState.NewSelected)
            } else {
                uiState.emit(MealPlannerSurpriseMeUiState.Idle)
            }
        }
    }
}
