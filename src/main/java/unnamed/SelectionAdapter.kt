/*
 * Shows the picked recipes as one-line text rows built in code. The list is fed through
 * submitList, and the DiffUtil callback decides which rows are rebound. Each bound row reports
 * taps through onRecipeClicked.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.R
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.misc.dpToPx

/**
 * The strip of recipes picked for the meal plan at the bottom of the planner's recipe lists; a
 * tap reports the recipe's id and its position in the strip.
 */
class SelectionAdapter(
    private val onRecipeClicked: (recipeId: String, position: Int) -> Unit,
) : ListAdapter<Recipe, SelectionAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Recipe>() {
        override fun areItemsTheSame(oldItem: Recipe, newItem: Recipe) = oldItem.id == newItem.id

        /**
         * Only the title is compared, so a recipe whose id and title stay the same is not rebound
         * even if its other fields change.
         */
        override fun areContentsTheSame(oldItem: Recipe, newItem: Recipe) = oldItem.title == newItem.title
    },
) {

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val title = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
            setTextColor(parent.context.getColor(R.color.mealplanner_sheet_text))
        }
        return ViewHolder(title)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recipe = getItem(position)
        holder.title.text = recipe.title
        // The position is read at tap time, not captured at bind, so a row shifted by a later
        // update reports its current place; a row already removed reports
        // RecyclerView.NO_POSITION.
        holder.title.setOnClickListener { onRecipeClicked(recipe.id, holder.bindingAdapterPosition) }
    }
}
