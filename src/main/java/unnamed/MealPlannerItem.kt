package unnamed

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo

/**
 * A row of the compact week overview: the curated plan's benefits, a day's title, or one of the
 * day's recipes. MealPlannerOverviewCompactViewModel builds the rows;
 * MealPlannerDaysAdapter/DayGrouper read them.
 */
sealed class MealPlannerItem {
    data class Benefits(val imageUrl: String?, val info: MealPlannerInfo) : MealPlannerItem()

    /** The day's date, or the weekday's name in the template flow. */
    data class DayTitle(val title: String, val isTemplate: Boolean) : MealPlannerItem()

    data class RecipeItem(val recipe: Recipe, val isTemplate: Boolean) : MealPlannerItem()

    /** The adapter's view type of the row (MealPlannerDaysAdapter.onCreateViewHolder): 2 benefits, 3 recipe, 4 day title. */
    fun viewType(): Int = when (this) {
        is Benefits -> 2
        is RecipeItem -> 3
        is DayTitle -> 4
    }
}
