package com.zalravia.mealplanner.overview.overviewlarge

import kotlinx.coroutines.flow.FlowCollector
import unnamed.FooterAdapter
import unnamed.MealPlanAdapter

/**
 * Collector for week subscription IDs in the large layout.
 *
 * On each new list of subscription IDs it updates the locking state of the fragment's
 * meal-plan adapter and the week switching state of its footer adapter.
 */
internal class OverviewWeekCollector constructor(
    private val fragment: MealPlannerWeekOverviewLargeFragment,
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        handleWeekList(value)
    }

    /**
     * Each emission re-reads premium status and week-switch permission from the fragment's view
     * model.
     */
    private fun handleWeekList(list: List<String>) {
        val plannerViewModel: MealPlannerOverviewLargeViewModel = fragment.getViewModel()
        val mealPlanAdapter: MealPlanAdapter = fragment.getMealPlanAdapter()
        val footerAdapter: FooterAdapter = fragment.getFooterAdapter()
        // Non-premium users get a locked meal-plan adapter.
        mealPlanAdapter.setLocked(!plannerViewModel.isPremium)
        footerAdapter.setWeekSwitchAllowed(plannerViewModel.isWeekSwitchAllowed())
    }
}
