/*
 * Shows a titled, horizontal list of recipes for one discovery section and marks each recipe that
 * appears in the current selection. Each bind sets the title. When a different item arrives, the
 * holder builds a new inner adapter that hands the section title and theme to every recipe row it
 * inflates. A repeat bind of the same item only swaps the selection list, and every row is then
 * redrawn.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.misc.dpToPx
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI

class DiscoveryRecipesViewHolder(
    private val binding: DiscoveryRecipesBinding, private val themeType: String?
) :
    BaseViewHolder<BaseDiscoveryItemUI.Recipes>(binding) {

    lateinit var adapter: DiscoveryRecipeAdapter

    /**
     * Compared with != against each incoming item to choose between rebuilding the adapter and
     * only updating the selection.
     */
    private var boundItem: BaseDiscoveryItemUI.Recipes? = null

    override fun bind(
        item: BaseDiscoveryItemUI.Recipes,
        bannerClickListener: BannerClickListener,
        recipeItemClickListener: RecipeItemClickListener,
        selectedRecipes: List<Recipe>
    ) {
        binding.title.text = item.title
        // The adapter, its recipe list, title and theme are rebuilt when a different item is bound;
        // binds of the same item only pass the new selection.
        if (!::adapter.isInitialized || boundItem != item) {
            // Read before the adapter is assigned, because the adapter is initialized once
            // assigned and this would then always be false.
            val firstBind = !::adapter.isInitialized
            boundItem = item
            adapter = DiscoveryRecipeAdapter(
                item.recipes,
                recipeItemClickListener,
                selectedRecipes,
                binding.title.text.toString(),
                themeType
            )
            binding.recyclerView.adapter = adapter
            // Decorations belong to the RecyclerView and stay when the adapter is swapped, so
            // adding one on each rebuild would pile up extra right spacing.
            if (firstBind) {
                binding.recyclerView.addItemDecoration(
                    SpaceItemDecoration(right = 16.dpToPx())
                )
            }
        } else {
            adapter.updateSelectedRecipes(selectedRecipes)
        }
    }

    inner class DiscoveryRecipeAdapter(
        private val recipes: List<DiscoveryRecipe>,
        private val clickListener: RecipeItemClickListener,
        private var selectedRecipes: List<Recipe>,
        private val themeName: String?,
        private val themeType: String?
    ) :
        RecyclerView.Adapter<DiscoveryRecipeViewHolder>() {

        override fun getItemCount(): Int {
            return recipes.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun onBindViewHolder(holder: DiscoveryRecipeViewHolder, position: Int) {
            val recipe = recipes[position]
            // A recipe counts as selected when any selected Recipe has the same id as its inner
            // recipe, so an empty selection marks nothing.
            val isSelected = selectedRecipes.any { it.id == recipe.recipe.id }
            holder.bind(
                recipe,
                isSelected,
                clickListener
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoveryRecipeViewHolder {
            val recipeBinding =
                ItemDiscoveryRecipeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiscoveryRecipeViewHolder(recipeBinding, themeName, themeType)
        }

        fun updateSelectedRecipes(selectedRecipes: List<Recipe>) {
            this.selectedRecipes = selectedRecipes
            // Every row is rebound because the rows whose selection changed are not worked out.
            notifyDataSetChanged()
        }
    }
}
