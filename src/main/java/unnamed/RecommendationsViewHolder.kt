package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalravia.core.data.model.favorite.FavoriteAdapterItem

/**
 * The recommendations row of the favorites list: the recommended recipes side by side (a tap hands
 * the recipe and its lock to the listener) and the button that opens more of them.
 */
class RecommendationsViewHolder(val binding: ItemRecommendationsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
            it.isFullSpan = true
            itemView.layoutParams = it
        }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun bind(
        item: FavoriteAdapterItem.RecommendationsItem,
        listener: RecipeItemClickListener?,
        onMoreClicked: (() -> Unit)?
    ) {
        val adapter = RecipeAdapter { recipeId, position ->
            val locked = item.recipes.find { it.recipe.id == recipeId }?.showLock ?: false
            listener?.onRecipeClick(recipeId, locked, null, null, null, position)
        }
        binding.recyclerView.adapter = adapter
        adapter.submitList(item.recipes.map { it.recipe })
        binding.btnMore.setOnClickListener { onMoreClicked?.invoke() }
    }
}
