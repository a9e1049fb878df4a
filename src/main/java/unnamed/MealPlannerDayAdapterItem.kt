package unnamed

import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo

/**
 * An item of the large week overview: the curated plan's header, then one item per day. Written
 * from MealPlannerOverviewLargeViewModel, which builds them.
 */
sealed class MealPlannerDayAdapterItem {
    data class Header(val imageURL: String?, val info: MealPlannerInfo) : MealPlannerDayAdapterItem()

    data class Day(val day: MealPlannerDay) : MealPlannerDayAdapterItem()
}
