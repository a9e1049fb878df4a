/*
 * Holds two lists that submitThemes replaces together: the recipes to show and the recipes already
 * picked. Each bind loads the cover, title and cooking time. It then either shows the lock and
 * hides the select mark, or shows the mark as checked when a picked recipe has the same id. The
 * mark hands the recipe to the listener. The card hands over its id, the lock flag, the adapter's
 * three theme values and the row's current position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.ui.R

/**
 * The grid of the meal planner's "more" list (mealplanner/discovery/more/DiscoveryMoreFragment):
 * the list's recipe cards, the picked ones marked. The card opens the recipe (a locked one the
 * subscription), its select mark picks it for the plan; the list is the theme the recipe was opened
 * from. The card is the discovery one
 * (ItemDiscoveryRecipeBinding).
 */
class ThemeRecipesAdapter(
    private val themeId: String?,
    private val themeName: String,
    private val themeType: String,
    private val listener: ItemClickListener,
) : RecyclerView.Adapter<ThemeRecipesAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemDiscoveryRecipeBinding) : RecyclerView.ViewHolder(binding.root)

    private var recipes: List<DiscoveryRecipe> = emptyList()
    private var selectedRecipes: List<Recipe> = emptyList()

    fun submitThemes(recipes: List<DiscoveryRecipe>, selectedRecipes: List<Recipe>) {
        this.recipes = recipes
        this.selectedRecipes = selectedRecipes
        /**
         * Every row is redrawn, because selection marks can change on any row even when the
         * recipes stay the same.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = recipes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemDiscoveryRecipeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = recipes[position]
        val recipe = item.recipe
        val binding = holder.binding
        // Coil shows the placeholder while loading, the error drawable on failure and the fallback
        // when the URL is null. Each bind starts a new request, so a recycled row does not rely on
        // its earlier cover.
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
        } else {
            binding.ivSelect.visibility = View.VISIBLE
            // Matching is by id, not by object identity, and scans selectedRecipes on each bind.
            // For example, if the picked list holds a recipe whose id equals this one, the red
            // check shows; otherwise the white plus shows.
            binding.ivSelect.setImageResource(
                if (selectedRecipes.any { it.id == recipe.id }) R.drawable.ic_check_circle_red else R.drawable.ic_plus_white
            )
            binding.ivRecipeType.setImageResource(recipe.rtype.getCategoryIconRes(2))
        }
        binding.ivSelect.setOnClickListener { listener.onItemClick(recipe) }
        binding.root.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so it reflects the row's current place.
            // It is RecyclerView.NO_POSITION (-1) when the row is no longer bound.
            listener.onRecipeClick(recipe.id, item.showLock, themeId, themeName, themeType, holder.bindingAdapterPosition)
        }
    }
}
