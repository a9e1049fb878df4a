/*
 * Shows recipes as circle-cropped images in a RecyclerView. Lists arrive through ListAdapter's
 * submitList and are diffed with the callback below. Each row uses the first non-empty URL among
 * the cover, last-step and favourite images, and reports a tap with the recipe id and a one-based
 * position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.R

class RecipeAdapter(
    val onRecipeClicked: (recipeId: String, recipePos: Int) -> Unit
) : ListAdapter<Recipe, RecipeAdapter.RecipeViewHolder>(
    object : DiffUtil.ItemCallback<Recipe>() {
        /**
         * Sameness is full equality, so a recipe whose fields change is treated as removed and
         * reinserted, not updated in place.
         */
        override fun areItemsTheSame(oldItem: Recipe, newItem: Recipe) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Recipe, newItem: Recipe) = oldItem == newItem
    }
) {

    inner class RecipeViewHolder(val binding: ItemRecipeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Recipe) {
            var uri = item.getCoverImageUrl()
            if (uri.isEmpty()) {
                uri = item.getLastStepImage()
                if (uri.isEmpty()) {
                    uri = item.getFavImageUrl()
                }
            }
            binding.ivRecipe.load(uri) {
                transformations(CircleCropTransformation())
                placeholder(R.drawable.placeholder_square)
                error(R.drawable.placeholder_square)
            }
            binding.root.setOnClickListener {
                // adapterPosition is read when the tap happens and shifted to one-based, so the
                // first row reports 1.
                onRecipeClicked(item.id, adapterPosition + 1)
            }
        }
    }

    override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder {
        val binding = ItemRecipeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return RecipeViewHolder(binding)
    }
}
