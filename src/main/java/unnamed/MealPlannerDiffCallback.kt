package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the rows of the compact week overview. While a row is dragged the rows are moved by
 * the drag itself, so every row counts as unchanged and the list is not animated again. Written
 * from MealPlannerDaysAdapter (setDragging around a drag).
 */
class MealPlannerDiffCallback : DiffUtil.ItemCallback<MealPlannerItem>() {

    private var dragging = false

    fun setDragging(dragging: Boolean) {
        this.dragging = dragging
    }

    override fun areItemsTheSame(oldItem: MealPlannerItem, newItem: MealPlannerItem): Boolean = when {
        dragging -> true
        oldItem is MealPlannerItem.RecipeItem && newItem is MealPlannerItem.RecipeItem -> oldItem.recipe.id == newItem.recipe.id
        oldItem is MealPlannerItem.DayTitle && newItem is MealPlannerItem.DayTitle -> oldItem.title == newItem.title
        else -> oldItem::class == newItem::class
    }

    override fun areContentsTheSame(oldItem: MealPlannerItem, newItem: MealPlannerItem): Boolean =
        dragging || oldItem == newItem
}
