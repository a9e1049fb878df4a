package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.zalravia.core.data.model.RecipeList

/**
 * The favorites tab's collection row (CollectionListAdapter): one collection per id, redrawn when its
 * name, icon or recipes change (the cover is read from its recipes).
 */
class DiffItemCallback : DiffUtil.ItemCallback<RecipeList>() {

    override fun areItemsTheSame(oldItem: RecipeList, newItem: RecipeList): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: RecipeList, newItem: RecipeList): Boolean =
        oldItem.name == newItem.name && oldItem.iconId == newItem.iconId && oldItem.recipeIds.toList() == newItem.recipeIds.toList()
}
