package com.zalravia.mealplanner.overview

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.LocaleManager
import unnamed.MealPlannerOps
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository

/**
 * The shared view model of the week overviews (compact list and large cards): the planned days of
 * the selected week, as the meal planner repository holds them, and the overview's one-off events.
 * Written from its callers (the two overview view models, the loading coroutines and
 * MealPlannerWeekOverviewBaseFragment), with the members they call.
 */
open class MealPlannerOverviewBaseViewModel(
    protected val sharedViewModel: MealPlannerWeekSwitcherViewModel,
    protected val mealPlannerOverviewHelper: MealPlannerOps,
    private val mealPlannerRepository: MealPlannerRepository,
    protected val analytics: Analytics,
    protected val localeHelper: LocaleManager,
    protected val weekHelper: WeekHelper,
    protected val navigationController: NavigationController,
    protected val preferences: SharedPreferences,
    protected val recipeRepository: RecipeRepository,
    protected val shoppingListRepository: ShoppingListRepository,
    protected val subscriptionRepository: SubscriptionRepository,
    protected val tracking: AnalyticsTracker,
) : ViewModel() {

    /** The planned days of the selected week, as the repository publishes them. */
    val mealPlanDays = MutableLiveData<List<MealPlannerDay>>()

    internal val eventChannel = Channel<OverviewAction>(Channel.BUFFERED)

    /** The overview's one-off events; each is delivered to one collector. */
    val events: Flow<OverviewAction> = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            mealPlannerRepository.mealPlanDays().collect { mealPlanDays.postValue(it) }
        }
    }

    /** Reloads the selected week from the backend, with the loading indicator shown meanwhile. */
    fun refreshWeek() {
        viewModelScope.launch {
            showDaysLoading()
            try {
                mealPlannerRepository.refreshWeek()
            } finally {
                hideDaysLoading()
            }
        }
    }

    /** Stores the days as they are now (their order and recipes) and sends them to the backend. */
    fun postMealPlannerEntries(entries: List<MealPlannerDay>) {
        viewModelScope.launch {
            mealPlannerRepository.saveRecipes(entries)
        }
    }
}
