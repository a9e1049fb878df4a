package com.zalravia.mealplanner.overview.overviewlarge

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.overview.MealPlannerOverviewBaseViewModel
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import io.realm.kotlin.ext.toRealmList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.LocaleManager
import unnamed.MealPlannerDayAdapterItem
import unnamed.MealPlannerOps
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository

class MealPlannerOverviewLargeViewModel(
    sharedViewModel: MealPlannerWeekSwitcherViewModel,
    mealPlannerRepository: MealPlannerRepository,
    mealPlannerOverviewHelper: MealPlannerOps,
    analytics: Analytics,
    weekHelper: WeekHelper,
    localeHelper: LocaleManager,
    navigationController: NavigationController,
    preferences: SharedPreferences,
    recipeRepository: RecipeRepository,
    shoppingListRepository: ShoppingListRepository,
    subscriptionRepository: SubscriptionRepository,
    tracking: AnalyticsTracker,
) : MealPlannerOverviewBaseViewModel(
    sharedViewModel,
    mealPlannerOverviewHelper,
    mealPlannerRepository,
    analytics,
    localeHelper,
    weekHelper,
    navigationController,
    preferences,
    recipeRepository,
    shoppingListRepository,
    subscriptionRepository,
    tracking,
) {

    private val repository = mealPlannerRepository

    val daysAdapterItem: LiveData<List<MealPlannerDayAdapterItem>> = MediatorLiveData<List<MealPlannerDayAdapterItem>>().apply {
        addSource(mealPlanDays) { days -> publishDayItems(this@apply, days) }
    }

    private var publishJob: Job? = null

    private fun publishDayItems(
        liveData: MediatorLiveData<List<MealPlannerDayAdapterItem>>,
        list: List<MealPlannerDay>?,
    ) {
        publishJob?.cancel()
        publishJob = viewModelScope.launch {
            // If there is a header, it comes before all day items.
            val dayItems: MutableList<MealPlannerDayAdapterItem> = mutableListOf()
            // Curated plans get a header with the plan info of the first day's date
            val info: MealPlannerInfo? = if (list?.any { it.creationType == "curated" } == true) {
                // Suspends until the plan info is loaded, so the header is part of this same
                // publish.
                repository.getMealPlannerInfo(list.firstOrNull()?.date ?: "")
            } else {
                null
            }
            info?.let {
                // info is only non-null when list is non-null. The image is taken from the last recipe
                // of the last day, or is null if that day has no recipes.
                val image = list!!.lastOrNull()?.recipes?.lastOrNull()?.getLastStepImage()
                dayItems.add(
                    MealPlannerDayAdapterItem.Header(
                        imageURL = image,
                        info = it,
                    )
                )
            }

            // A null list publishes an empty item list.
            list?.forEach { day ->
                dayItems.add(MealPlannerDayAdapterItem.Day(day))
            }
            liveData.value = dayItems
        }
    }

    // recipe related:

    fun dropRecipe() {
        viewModelScope.launch {
            // A null result from the repository leaves the current plan unchanged and posts
            // nothing.
            val newMealPlan = repository.dropRecipe(mealPlanDays.value)
            newMealPlan?.let {
                mealPlanDays.value = newMealPlan
                postMealPlannerEntries(it)
            }
        }
    }

    fun addRecipe(
        dayIndex: Int,
        recipeIndex: Int,
        recipe: Recipe,
    ) {
        // Unlike drop and remove, this runs on the caller's thread. A null result leaves the plan
        // unchanged.
        val newMealPlan = repository.addRecipe(
            mealPlanDays.value,
            dayIndex,
            recipeIndex,
            recipe
        )
        newMealPlan?.let {
            mealPlanDays.value = newMealPlan
        }
    }

    fun removeRecipe(dayIndex: Int, entryIndex: Int) {
        viewModelScope.launch {
            // Does nothing when there is no current plan. Otherwise the repository result is
            // stored without a null check.
            mealPlanDays.value?.let { mealPlan ->
                val newMealPlan = repository.removeRecipe(dayIndex, entryIndex, mealPlan)
                mealPlanDays.value = newMealPlan
            }
        }
    }

    // MealPlannerWeekOverviewLargeFragment's drag listener calls these.

    /** The selected week (its first day), as the week switcher holds it. */
    val selectedWeek: LiveData<java.time.LocalDate> = sharedViewModel.weekState()

    /**
     * While a recipe is dragged over the list: the recipe moves to the day under the drag, at
     * [recipeIndex] of that day. [position] is the list position (after the footer row and the
     * curated header); a position off the days leaves the plan unchanged.
     */
    fun moveDraggedItem(position: Int, recipeIndex: Int, recipe: Recipe) {
        val days = mealPlanDays.value ?: return
        val headerRows = 1 + if (daysAdapterItem.value?.firstOrNull() is MealPlannerDayAdapterItem.Header) 1 else 0
        val dayIndex = position - headerRows
        if (dayIndex !in days.indices || days[dayIndex].recipes.any { it.id == recipe.id }) return
        val without = days.map { day ->
            if (day.recipes.none { it.id == recipe.id }) day
            else day.copy().apply { recipes = day.recipes.filter { it.id != recipe.id }.toRealmList() }
        }
        repository.addRecipe(without, dayIndex, recipeIndex, recipe)?.let { mealPlanDays.value = it }
    }

    /** The drag ended: the days as they are now are stored and sent. */
    fun onDragFinished() = dropRecipe()
}
