/*
 * Turns the shared meal plan days into the flat item list the compact overview adapter shows: an
 * optional benefits card, then for each day a title row followed by its recipe rows. Each
 * mealPlanDays emission cancels any unfinished build and starts a new one in viewModelScope, which
 * writes the finished list to days. moveDay rearranges that list during a drag, and reloadDays
 * passes the current list through DayGrouper.groupDays to postMealPlannerEntries.
 */
package com.zalravia.mealplanner.overview.overviewcompact

import android.content.SharedPreferences
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.overview.MealPlannerOverviewBaseViewModel
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.LocaleManager
import unnamed.MealPlannerItem
import unnamed.MealPlannerOps
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository
import java.util.Collections

class MealPlannerOverviewCompactViewModel(
    sharedViewModel: MealPlannerWeekSwitcherViewModel,
    mealPlannerOverviewHelper: MealPlannerOps,
    mealPlannerRepository: MealPlannerRepository,
    analytics: Analytics,
    localeHelper: LocaleManager,
    weekHelper: WeekHelper,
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
    tracking
) {

    /**
     * Holds the build started for the latest emission so that the next emission can cancel it.
     */
    private var buildJob: Job? = null

    /**
     * Rebuilt from scratch on every mealPlanDays emission, so any order set by moveDay is replaced
     * by the next emission. A newer emission cancels a build still waiting for the plan info.
     */
    val days: MutableLiveData<List<MealPlannerItem>> = MediatorLiveData<List<MealPlannerItem>>().apply {
        addSource(mealPlanDays) { days ->
            buildJob?.cancel()
            buildJob = viewModelScope.launch {
                buildDaysItems(sharedViewModel, this@apply, days, mealPlannerRepository)
            }
        }
    }

    fun moveDay(fromPosition: Int, newPosition: Int, days: List<MealPlannerItem>) {
        // Equal positions post nothing, so observers see no update.
        if (fromPosition == newPosition) return

        // The list is copied so the caller's list is left untouched.
        val mutableList = days.toMutableList()

        when {
            fromPosition < newPosition -> {
                // Adjacent swaps carry the moved item to its target and shift every item in
                // between by one place; for example, [A,B,C,D] moved from 1 to 3 becomes
                // [A,C,D,B].
                for (i in fromPosition until newPosition) {
                    Collections.swap(mutableList, i, i + 1)
                }
            }

            fromPosition > newPosition -> {
                // This is the mirror case: moving from 3 to 1 turns [A,B,C,D] into [A,D,B,C].
                for (i in fromPosition downTo newPosition + 1) {
                    Collections.swap(mutableList, i, i - 1)
                }
            }
        }

        // postValue applies the new order on the main thread later, so days.value may still hold
        // the old order right after this returns.
        this.days.postValue(mutableList)
    }

    fun reloadDays() {
        // Nothing happens while days is still null; otherwise the current, possibly reordered,
        // list is grouped and handed on.
        days.value?.let { postMealPlannerEntries(entries = DayGrouper.groupDays(it)) }
    }

    companion object {
        /**
         * A null list gives an empty item list, which is still written to result.
         */
        private suspend fun buildDaysItems(
            shareWeekSwitcherViewModel: MealPlannerWeekSwitcherViewModel,
            result: MediatorLiveData<List<MealPlannerItem>>,
            list: List<MealPlannerDay>?,
            mealPlannerRepository: MealPlannerRepository
        ) {
            val items = mutableListOf<MealPlannerItem>()
            // In the template flow this list is indexed by day position, so it needs an entry for
            // every day.
            val localizedWeekDays = shareWeekSwitcherViewModel.getLocalizedWeekDaysList()

            // Info is fetched only when at least one day is curated. The lookup suspends, so the
            // list is complete before result is set without blocking the main thread. The key is
            // the first day's date, or an empty string if it has none.
            val mealPlannerInfo = list?.takeIf { days ->
                days.any { day -> day.creationType == "curated" }
            }?.let {
                mealPlannerRepository.getMealPlannerInfo(list.firstOrNull()?.date.orEmpty())
            }

            // The card goes first and uses the cover of the last recipe of the last day, or null
            // if that day has no recipes.
            mealPlannerInfo?.let { info ->
                items.add(MealPlannerItem.Benefits(
                    imageUrl = list?.lastOrNull()?.recipes?.lastOrNull()?.getLastStepImage(),
                    info = info
                ))
            }

            list?.forEachIndexed { date, day ->
                items.add(
                    MealPlannerItem.DayTitle(
                        title=if (shareWeekSwitcherViewModel.isTemplateFlow()) localizedWeekDays[date] else day.date,
                        isTemplate = shareWeekSwitcherViewModel.isTemplateFlow()
                    )
                )
                day.recipes.forEach { recipe ->
                    items.add(
                        MealPlannerItem.RecipeItem(
                            recipe = recipe,
                            isTemplate = shareWeekSwitcherViewModel.isTemplateFlow()
                        )
                    )
                }
            }

            // The list is set with value rather than postValue; viewModelScope runs on the main
            // dispatcher, so the list replaces days at once.
            result.value = items
        }
    }
}
