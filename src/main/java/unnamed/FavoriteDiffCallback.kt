package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.zalravia.core.data.model.favorite.FavoriteAdapterItem

/**
 * Diffs the rows of FavoriteListAdapter: recipe rows by recipe id, the others by equality. A recipe
 * row whose selection alone changed gets the "selected" payload the adapter reads.
 */
class FavoriteDiffCallback : DiffUtil.ItemCallback<FavoriteAdapterItem>() {
    override fun areItemsTheSame(oldItem: FavoriteAdapterItem, newItem: FavoriteAdapterItem): Boolean =
        if (oldItem is FavoriteAdapterItem.FavoriteRecipe && newItem is FavoriteAdapterItem.FavoriteRecipe) {
            oldItem.recipe.id == newItem.recipe.id
        } else {
            oldItem == newItem
        }

    override fun areContentsTheSame(oldItem: FavoriteAdapterItem, newItem: FavoriteAdapterItem): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: FavoriteAdapterItem, newItem: FavoriteAdapterItem): Any? =
        if (oldItem is FavoriteAdapterItem.FavoriteRecipe && newItem is FavoriteAdapterItem.FavoriteRecipe &&
            oldItem.copy(selected = newItem.selected) == newItem
        ) {
            Bundle().apply { putBoolean("selected", newItem.selected) }
        } else {
            null
        }
}
