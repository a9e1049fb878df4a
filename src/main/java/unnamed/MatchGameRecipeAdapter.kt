/*
 * Shows MatchGameRecipe items in a RecyclerView, inflating one MatchGameItemBinding row per holder
 * and filling it from the recipe at its position. Each row shows a cover image, title, category
 * icon and label, and total time.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.load
import com.zalravia.core.misc.normalizeUrl
import com.zalravia.core.data.model.favorite.MatchGameRecipe
import com.zalravia.core.ui.R

class MatchGameRecipeAdapter : RecyclerView.Adapter<MatchGameRecipeAdapter.MatchGameViewHolder>() {

    /**
     * Plain property with no change notification, read directly by getItemCount and
     * onBindViewHolder.
     */
    var recipes: List<MatchGameRecipe> = emptyList()

    override fun getItemCount() = recipes.size

    override fun onBindViewHolder(holder: MatchGameViewHolder, position: Int) {
        holder.bind(recipes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchGameViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        val binding: MatchGameItemBinding =
            MatchGameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MatchGameViewHolder(binding)
    }

    inner class MatchGameViewHolder(val binding: MatchGameItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(recipe: MatchGameRecipe) {
            // The same square placeholder is shown while the image loads and when loading fails.
            binding.imageViewCover.load(recipe.imageUrl.normalizeUrl()) {
                placeholder(R.drawable.placeholder_square)
                error(R.drawable.placeholder_square)
            }

            binding.titleView.text = recipe.title

            binding.typeView.apply {
                // Capitalizes only the first character, e.g. "dessert" becomes "Dessert", before
                // the icon and label lookups.
                val type = recipe.rtype.replaceFirstChar { it.uppercaseChar() }
                setCompoundDrawablesWithIntrinsicBounds(type.getCategoryIconRes(2), 0, 0, 0)
                contentDescription = itemView.context.getString(type.getCategoryLabelRes())
                text = resources.getText(type.getCategoryLabelRes())
            }

            binding.timeView.apply {
                // Shows the sum of cooking and preparation times, e.g. 20 + 10 gives 30, formatted
                // by the cooking_time string.
                text = context.getString(R.string.cooking_time, (recipe.cookingTime + recipe.preparationTime))
            }
        }
    }
}
