package com.zalravia.mealplanner.choosetheme

import com.zalravia.core.data.model.MealplannerTheme

/**
 * What the themes screen shows: MealPlannerThemesViewModel (which exposes
 * it as uiState) sets it and MealPlannerThemesFragment renders it (all but Empty, which leaves the
 * screen as it is; hence not sealed).
 */
abstract class MealPlannerThemesState {
    object Loading : MealPlannerThemesState()

    object Loaded : MealPlannerThemesState()

    data class Themes(val themes: List<MealplannerTheme>) : MealPlannerThemesState()

    object Empty : MealPlannerThemesState()

    object Error : MealPlannerThemesState()
}
