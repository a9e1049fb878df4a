package com.zalravia.mealplanner.overview

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import java.time.LocalDate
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

    /** Asks the screen to confirm removing [recipe] from the plan (the recipe sheet's delete). */
    fun requestRecipeDeletion(recipe: Recipe?) {
        eventChannel.trySend(OverviewAction.RecipeDeleteDialog(recipe))
    }

    /** Takes [recipe] off the day it is planned on, stored and sent to the backend. */
    fun deleteRecipe(recipe: Recipe) {
        viewModelScope.launch {
            val days = mealPlannerRepository.mealPlanDays().value
            val dayIndex = days.indexOfFirst { day -> day.recipes.any { it.id == recipe.id } }
            if (dayIndex < 0) return@launch
            val entryIndex = days[dayIndex].recipes.indexOfFirst { it.id == recipe.id }
            val changed = mealPlannerRepository.removeRecipe(dayIndex, entryIndex, days)
            mealPlannerRepository.saveRecipes(listOf(changed[dayIndex]))
        }
    }

    /** Asks the screen to confirm clearing the week (the week sheet's delete). */
    fun requestWeekDeletion() {
        eventChannel.trySend(OverviewAction.WeekDeleteDialog)
    }

    /** Clears every day of the selected week. */
    fun deleteWeek() {
        viewModelScope.launch {
            mealPlannerRepository.deleteWeek()
        }
    }

    /**
     * Copies the week onto the week [option] weeks later and tells the screen once it is stored.
     * A read-only (template) week is the template's plan and is copied the same way.
     */
    fun duplicateWeek(option: Int, isReadOnly: Boolean) {
        viewModelScope.launch {
            mealPlannerRepository.duplicateWeek(option)
            eventChannel.send(OverviewAction.WeekDuplicated)
        }
    }

    /** Moves [recipe] to the picked day (month one-based, as the date picker's callback passes it). */
    fun moveRecipeToDate(recipe: Recipe, year: Int, month: Int, day: Int) {
        viewModelScope.launch {
            mealPlannerRepository.moveRecipe(recipe, LocalDate.of(year, month, day))
        }
    }

    /** Whether the shopping-list button is on screen (the screen reports it as the user scrolls). */
    val visible = MutableLiveData(false)

    fun setVisible(isVisible: Boolean) {
        if (visible.value != isVisible) visible.value = isVisible
    }

    /** Whether the week holds a curated plan's days (as the compact rows read them). */
    fun hasCuratedDays(): Boolean = mealPlanDays.value.orEmpty().any { it.creationType == "curated" }

    /** The index of today among the week's days; 0 when today is not in the selected week. */
    fun getCurrentDayIndex(): Int =
        mealPlanDays.value.orEmpty().indexOfFirst { it.date == LocalDate.now().toString() }.coerceAtLeast(0)
}
