/*
 * Coordinates the meal-planner flow: building a meal plan for the selected or following week,
 * mapping destination strings to destinations, and delegating back navigation. createMealPlan
 * derives planId from the diet tag, asks the repository for the plan, reports the result to
 * analytics and, for a curated result, sets a preference flag. One-shot events go into an event
 * flow that is exposed read-only as events.
 */
package com.zalravia.mealplanner.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.extension.setValueInMainScope
import unnamed.MutableEventFlow
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import unnamed.normalizeDietTag
import unnamed.MealPlannerRepository
import com.zalravia.mealplanner.ui.MealPlannerDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.zalravia.core.extension.unscopedJobs

class MealPlannerNavigationViewModel(
    private val startDay: Int,
    private val analytics: Analytics,
    private val mealPlannerRepository: MealPlannerRepository,
    private val navigationController: NavigationController,
    private val preferences: SharedPreferences,
    private val weekHelper: WeekHelper
) : ViewModel() {

    sealed class MealPlannerEvent {
        data object MealPlanCreated : MealPlannerEvent()
    }

    private val eventFlow = MutableEventFlow<MealPlannerEvent>()
    val events: LiveData<MealPlannerEvent> = eventFlow

    /**
     * Written from the IO coroutine in createMealPlan, so it stays null until that coroutine runs.
     */
    var planId: String? = null

    fun postEvent(event: MealPlannerEvent) {
        // Launched in viewModelScope, so nothing is posted once the ViewModel has been cleared.
        viewModelScope.launch {
            eventFlow.setValueInMainScope(event)
        }
    }

    fun createMealPlan(diet: String) {
        // Not tied to viewModelScope, so clearing the ViewModel does not cancel plan creation.
        GlobalScope.launch(Dispatchers.IO + unscopedJobs) {
            // A start day of 0 plans the selected week, anything else the week after it
            val selectedDate = if (startDay == 0) {
                weekHelper.selectedDate
            } else {
                weekHelper.selectedDate.plusWeeks(1)
            }
            // Keeps the text after the first "rt:", e.g. a normalized "rt:vegan" gives "vegan";
            // with no "rt:" the whole tag is kept.
            planId = diet.normalizeDietTag().substringAfter("rt:")
            val result = mealPlannerRepository.fetchMealPlan(selectedDate, planId, true)
            analytics.trackCreateMealplan(result)
            // Only a "curated" result sets the flag; other results never reset it to false.
            if (result == "curated") {
                preferences.edit().putBoolean("curated_meal_plan_created", true).apply()
            }
        }
    }

    fun mapDestination(destination: String): MealPlannerDestination? {
        // Matching is exact and case-sensitive, so "diet" or any other string gives null.
        return when (destination) {
            "DIET" -> MealPlannerDestination.Diet
            "EMPTY" -> MealPlannerDestination.Empty
            else -> null
        }
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }
}
