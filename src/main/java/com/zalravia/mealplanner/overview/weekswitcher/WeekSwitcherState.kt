/*
 * States the week switcher can show: the large or compact meal planner with an optional template
 * id, a loading flag, or the options; each tag defaults to its class name.
 */
package com.zalravia.mealplanner.overview.weekswitcher

sealed class WeekSwitcherState {
    data class ShowMealPlannerLarge(
        val templateId: String? = null,
        val tag: String = "ShowMealPlannerLarge"
    ) :
        WeekSwitcherState()

    data class ShowMealPlannerCompact(
        val templateId: String? = null,
        val tag: String = "ShowMealPlannerCompact"
    ) :
        WeekSwitcherState()

    data class Loading(val visibility: Boolean) : WeekSwitcherState()

    data class ShowOptions(val tag: String = "ShowOptions") : WeekSwitcherState()
}
