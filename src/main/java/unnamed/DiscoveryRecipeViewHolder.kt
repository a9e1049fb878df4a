package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.ui.R

/**
 * A small recipe card of a discovery row (DiscoveryRecipesViewHolder): cover, title, cooking time,
 * type (a lock for a locked recipe) and the select mark. The card opens the recipe; the mark picks
 * it. The theme names the row the recipe was opened from.
 */
class DiscoveryRecipeViewHolder(
    private val binding: ItemDiscoveryRecipeBinding,
    private val themeName: String?,
    private val themeType: String?,
    private val themeId: String? = null,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DiscoveryRecipe, isSelected: Boolean, listener: RecipeItemClickListener?) {
        val recipe = item.recipe
        binding.ivRecipeImage.load(recipe.getCoverImageUrl()) {
            placeholder(R.drawable.placeholder_landscape)
            error(R.drawable.placeholder_landscape)
            fallback(R.drawable.placeholder_landscape)
        }
        binding.title.text = recipe.title
        binding.tvCookingTime.text = recipe.formatTotalTime(binding.tvCookingTime.context)
        if (item.showLock) {
            binding.ivSelect.visibility = View.GONE
            binding.ivRecipeType.setImageResource(R.drawable.ic_lock_24px)
            binding.ivRecipeType.contentDescription = null
        } else {
            binding.ivSelect.visibility = View.VISIBLE
            binding.ivSelect.setImageResource(
                if (isSelected) R.drawable.ic_check_circle_red else R.drawable.ic_plus_white
            )
            binding.ivRecipeType.setImageResource(recipe.rtype.getCategoryIconRes(2))
            binding.ivRecipeType.contentDescription = recipe.rtype
        }
        binding.ivSelect.setOnClickListener { listener?.onRecipeClick(recipe) }
        binding.root.setOnClickListener {
            listener?.onRecipeClick(recipe.id, item.showLock, themeId, themeName, themeType, adapterPosition)
        }
    }
}
