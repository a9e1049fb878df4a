/*
 * A base view holder for recipe cards. Subclasses implement bind for their item type, and
 * bindRecipe fills the shared parts. It queues the last step image with the landscape placeholder
 * shown while loading, on error and for null data. It then sets the title and the total cooking
 * time. The lock flag decides the icons. When locked, the select icon is hidden and a lock shows
 * without a description. When unlocked, a red check or white plus follows the selection, and the
 * category icon matches rtype.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.R

public abstract class RecipeItemViewHolder<T>(val binding: RecipeItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindRecipe(
        recipe: Recipe,
        isLocked: Boolean,
        isSelected: Boolean
    ) {
        // Bild laden
        binding.ivRecipeImage.apply {
            val data = recipe.getLastStepImage()
            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context).data(data).target(this).apply {
                placeholder(R.drawable.placeholder_landscape)
                error(R.drawable.placeholder_landscape)
                fallback(R.drawable.placeholder_landscape)
            }.build()

            imageLoader.enqueue(request)
        }

        // Text
        binding.tvTitle.text = recipe.title


        // Cooking Time
        binding.tvCookingTime.text = recipe.formatTotalTime(binding.tvCookingTime.context)


        if (isLocked) {
            binding.ivSelect.visibility = View.GONE
        } else {
            binding.ivSelect.visibility = View.VISIBLE
            binding.ivSelect.setImageResource(
                if (isSelected) R.drawable.ic_check_circle_red else R.drawable.ic_plus_white
            )
        }

        binding.ivRecipeType.apply {
            if (isLocked) {
                setImageResource(R.drawable.ic_lock_24px)
                contentDescription = null
            } else {
                val resId = recipe.rtype.getCategoryIconRes(2)
                setImageResource(resId)
                contentDescription = recipe.rtype
            }
        }
    }

    /** Binds [item]; the listener gets the card's clicks. */
    abstract fun bind(
        item: T,
        isSelected: Boolean,
        listener: RecipeItemClickListener? = null
    )
}
