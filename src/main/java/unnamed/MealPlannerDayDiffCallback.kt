package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.zalravia.core.data.model.mealplanner.MealPlannerDay

/**
 * Compares the days of the older large week overview (MealPlannerOverviewLargeAdapter): a day is the same day by
 * its date, unchanged while its recipes, preset, type and title are.
 */
class MealPlannerDayDiffCallback : DiffUtil.ItemCallback<MealPlannerDay>() {
    override fun areItemsTheSame(oldItem: MealPlannerDay, newItem: MealPlannerDay): Boolean = oldItem.date == newItem.date

    override fun areContentsTheSame(oldItem: MealPlannerDay, newItem: MealPlannerDay): Boolean =
        oldItem.recipes.map { it.id } == newItem.recipes.map { it.id } && oldItem.presetId == newItem.presetId &&
            oldItem.creationType == newItem.creationType && oldItem.title == newItem.title && oldItem.isTemplate == newItem.isTemplate
}
