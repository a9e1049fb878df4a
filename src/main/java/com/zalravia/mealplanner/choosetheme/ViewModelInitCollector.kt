/*
 * Reloads the view model's themes on each emitted true value; false values are ignored.
 */
package com.zalravia.mealplanner.choosetheme

import kotlinx.coroutines.flow.FlowCollector

class ViewModelInitCollector(private val viewModel: MealPlannerThemesViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) { viewModel.loadThemes() }
    }
}
