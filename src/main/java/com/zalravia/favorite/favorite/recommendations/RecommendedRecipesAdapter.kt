/*
 * Shows the recommended recipes as tiles. Each bind sets the title, loads the cover through Coil,
 * and shows the lock mark when showLock is set. It also shows the select mark when the recipe's id
 * is among the selected ids. setRecipes replaces both the list and the selection and redraws every
 * tile, so a change in selection alone still needs the full list passed again.
 */
package com.zalravia.favorite.favorite.recommendations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import unnamed.ItemFavoriteRecipeBinding
import unnamed.RecipeItemClickListener

/**
 * The grid of the recommendations screen: one recipe tile per recommended
 * recipe (title, cover, lock, a mark on the selected ones); a tap hands the recipe to [listener].
 */
class RecommendedRecipesAdapter(private val listener: RecipeItemClickListener) :
    RecyclerView.Adapter<RecommendedRecipesAdapter.ViewHolder>() {

    private var recipes: List<DiscoveryRecipe> = emptyList()
    /**
     * Only ids are kept, as a set, which makes each tile's check a hash lookup. Every tile whose
     * recipe id matches a selected recipe shows the mark.
     */
    private var selectedIds: Set<String> = emptySet()

    fun getRecipes(): List<DiscoveryRecipe> = recipes

    fun setRecipes(recipes: List<DiscoveryRecipe>, selectedRecipes: List<Recipe>) {
        this.recipes = recipes
        selectedIds = selectedRecipes.map { it.id }.toSet()
        // No diff is computed, so every visible tile is rebound, even when only the selection
        // changed.
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemFavoriteRecipeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = recipes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemFavoriteRecipeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = recipes[position]
        holder.binding.title.text = item.recipe.title
        holder.binding.ivRecipeImage.load(item.recipe.getCoverImageUrl())
        holder.binding.ivRtype.visibility = if (item.showLock) View.VISIBLE else View.GONE
        holder.binding.ivSelect.visibility = if (item.recipe.id in selectedIds) View.VISIBLE else View.GONE
        // The click listener is replaced on each bind, so a recycled tile reports its current
        // recipe.
        holder.binding.root.setOnClickListener {
            // The position is read at tap time rather than captured at bind, so it follows moves.
            // It can be RecyclerView.NO_POSITION (-1) while the tile is being removed.
            listener.onRecipeClick(item.recipe.id, item.showLock, null, null, null, holder.bindingAdapterPosition)
        }
    }
}
