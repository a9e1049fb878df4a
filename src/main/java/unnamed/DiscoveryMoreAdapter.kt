/*
 * Shows one discovery list's recipes, one DiscoveryRecipeViewHolder per recipe, and marks those
 * whose id is among the selected recipes. Every holder is built with the list's title, type and
 * id, and is bound with the fragment as its click listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.discovery.more.DiscoveryMoreFragment

/**
 * The grid of discovery "more" (DiscoveryMoreFragment): the list's recipe cards, the selected
 * ones marked; the fragment gets the cards' clicks, with the list as their theme.
 */
class DiscoveryMoreAdapter(
    private val discoveryId: String?,
    private val discoveryTitle: String,
    private val discoveryType: String,
    private val discoveryMoreFragment: DiscoveryMoreFragment,
) : RecyclerView.Adapter<DiscoveryRecipeViewHolder>() {

    private var recipes: List<DiscoveryRecipe> = emptyList()
    private var selectedRecipes: List<Recipe> = emptyList()

    /**
     * Replaces both lists and rebinds every card, so the marks follow the latest selection.
     */
    fun submit(recipes: List<DiscoveryRecipe>, selectedRecipes: List<Recipe>) {
        this.recipes = recipes
        this.selectedRecipes = selectedRecipes
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = recipes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoveryRecipeViewHolder =
        DiscoveryRecipeViewHolder(
            ItemDiscoveryRecipeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            discoveryTitle,
            discoveryType,
            discoveryId,
        )

    override fun onBindViewHolder(holder: DiscoveryRecipeViewHolder, position: Int) {
        val recipe = recipes[position]
        // A recipe counts as selected when any selected Recipe has the same id. An empty selection
        // marks none.
        holder.bind(recipe, selectedRecipes.any { it.id == recipe.recipe.id }, discoveryMoreFragment)
    }
}
