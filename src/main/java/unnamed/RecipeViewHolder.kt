/*
 * Base holder for a favorite-recipe row. bindRecipe fills the shared binding's image, title, total
 * time, select toggle and type icon, and subclasses implement bind for their item type T. A locked
 * recipe hides the select toggle and shows a lock in place of the type icon.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.load
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.R

internal abstract class RecipeViewHolder<T>(
    val binding: ItemFavoriteRecipeBinding
) : RecyclerView.ViewHolder(binding.root) {
    
    /**
     * Общий метод для привязки рецепта к представлению
     */
    fun bindRecipe(
        recipe: Recipe,
        isLocked: Boolean,
        isSelected: Boolean,
        imageUri: String? = null
    ) {
        // Изображение
        val imageUrl = imageUri.takeIf { !it.isNullOrEmpty() } ?: recipe.getFavImageUrl()
        binding.ivRecipeImage.apply {
            // imageUri is used only when it is non-empty, otherwise recipe.getFavImageUrl() is
            // used. The image loads through the context's Coil loader, and the landscape
            // placeholder is shown while loading, on error and for null data.
            this.load(imageUrl, context.imageLoader) {
                placeholder(R.drawable.placeholder_landscape)
                error(R.drawable.placeholder_landscape)
                fallback(R.drawable.placeholder_landscape)
            }
        }

        binding.title.text = recipe.title

        // Общее время
        binding.totalTime.text = recipe.formatTotalTime(binding.totalTime.context)

        // Select
        binding.ivSelect.apply {
            // A locked row has no selection toggle and GONE frees its space. Otherwise the icon is
            // a check when the row is selected and a plus when it is not.
            if (isLocked) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setImageResource(
                    if (isSelected) R.drawable.ic_check_circle_red else R.drawable.ic_plus_white
                )
            }
        }

        // Тип рецепта
        binding.ivRtype.apply {
            // The lock icon replaces the type icon. contentDescription is cleared on the locked
            // branch.
            if (isLocked) {
                setImageResource(R.drawable.ic_lock_24px)
                contentDescription = null
            } else {
                setImageResource(recipe.rtype.getCategoryIconRes(2))
                // rtype also serves as the icon's accessibility text.
                contentDescription = recipe.rtype
            }
        }
    }
    
    /**
     * Привязывает элемент к ViewHolder.
     */
    abstract fun bind(
        item: T,
        isSelected: Boolean,
        listener: RecipeItemClickListener? = null
    )
}
