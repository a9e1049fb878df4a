/*
 * Drives the goals step of onboarding by turning questionnaire options into selectable goal items,
 * picking the next screen from the selection and reporting screen views and chosen goals. Each
 * item keeps its list index as its priority, and selectDestination picks the selected goal with
 * the lowest priority that maps to a screen. selectDestination also sets the flag that
 * isPlanMealsDropped reads, so that call must come after it. trackGoals saves goals in a coroutine
 * while its analytics calls run at once.
 */
package com.zalravia.onboarding.ui.goals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.repository.UserRepository
import com.zalravia.onboarding.OnboardingDestination
import com.zalravia.tracking.model.Goals
import com.zalravia.tracking.model.OnboardingStep
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.GoalItem

internal class GoalsViewModel(
    goals: List<MealplannerQuestionnaireOption>,
    private val analytics: Analytics,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Only selectDestination changes this. It becomes true when a selection of several mapped
     * goals lost its plan meals entry.
     */
    private var planMealsDropped = false

    // Each option starts unselected; its position in the list is its priority
    private var goalItems: List<GoalItem> = goals.mapIndexed { index, option ->
        GoalItem(option, false, index, destinationForGoal(option.description))
    }

    /**
     * Unknown descriptions give null, and items without a destination are never chosen.
     */
    internal fun destinationForGoal(description: String): OnboardingDestination? =
        when (description) {
            "eat_healthier" -> OnboardingDestination.GoalsHealth
            "get_inspired" -> OnboardingDestination.GoalsInspiration
            "plan_meals" -> OnboardingDestination.GoalsPlan
            "get_kids_meal_ideas" -> OnboardingDestination.GoalsKidFriendly
            "save_money" -> OnboardingDestination.GoalsSaveMoney
            "save_time" -> OnboardingDestination.GoalsSaveTime
            "learn_cooking" -> OnboardingDestination.GoalsLearn
            else -> null
        }

    internal fun getGoalItems(): List<GoalItem> = goalItems

    internal fun selectDestination(
        selectedGoals: List<GoalItem>?,
    ): OnboardingDestination {
        // Reset plan meals dropped flag
        planMealsDropped = false

        // Filter for selected goals with destinations
        var goalsWithDest = selectedGoals?.filter { it.isSelected && it.destination != null }

        // Drop Plan Meals if multiple goals selected
        if ((goalsWithDest?.size ?: 0) > 1) {
            // For example, selecting plan_meals at priority 0 and save_time at priority 5 drops
            // plan_meals and returns GoalsSaveTime, while plan_meals selected alone is kept.
            val hasPlanMeals = goalsWithDest?.any { it.destination == OnboardingDestination.GoalsPlan } ?: false
            if (hasPlanMeals) {
                planMealsDropped = true
                goalsWithDest = goalsWithDest?.filter { it.destination != OnboardingDestination.GoalsPlan }
            }
        }

        // Navigate to highest-priority screen
        val nextDest = goalsWithDest?.minByOrNull { it.priority }?.destination ?: OnboardingDestination.Diet

        // The Diet fallback is reached with a null list or no selected mapped goal, and it skips
        // trackGoalsCompleted.
        if (nextDest != OnboardingDestination.Diet) {
            trackGoalsCompleted()
        }
        return nextDest
    }

    internal fun isPlanMealsDropped(): Boolean = planMealsDropped

    internal fun trackGoalsCompleted() {
        tracking.trackLogout()
    }

    // Persists the selected goals and reports them to both analytics and tracking
    internal fun trackGoals(goals: List<String>) {
        // An empty list does nothing, so there is no save and no event.
        if (goals.isNotEmpty()) {
            // The save runs in viewModelScope and may finish after the calls below. It is
            // cancelled if the view model is cleared first.
            viewModelScope.launch {
                // Persist the full selected goals list
                userRepository.setGoals(goals)
            }
            analytics.trackChooseNutritionGoals(goals)
            val typed = goals.map { tracker ->
                Goals.fromValue(tracker)
            }
            tracking.trackGoalsSet(typed, userRepository.getCountryCode())
        }
    }

    internal fun trackScreenShown() {
        analytics.trackChooseOwnPlan()
        tracking.trackOnboardingStep(OnboardingStep.GOALS)
    }

    // Skipping the step leaves no goal picked
    internal fun skipGoals() {
        // The copies keep each option, priority and destination and clear only the selection.
        goalItems = goalItems.map { it.copy(isSelected = false) }
    }

    // Replace the goal items
    internal fun setGoalItems(items: List<GoalItem>) {
        goalItems = items
    }
}
