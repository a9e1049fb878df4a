/*
 * Shows a shopping list's recipes as cards with an image, a title, portion controls and a detail
 * button, and can highlight one recipe. Portion taps and detail clicks only report to the
 * listener. The adapter only reads the portions map, so a new count appears after the caller
 * updates the map and the card is rebound. highlightRecipe stores state that later binds read: the
 * highlighted card grows, the previous one shrinks back once, and all others fade while a
 * highlight is set.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.R

class ShoppingListRecipeAdapter(
    data: List<Recipe>,
    shoppingListDetailListener: ShoppingListDetailListener,
    val portions: HashMap<String, Int> // Portion count by recipe id
) : RecyclerView.Adapter<ShoppingListRecipeAdapter.RecipeViewHolder>() {

    var recipes = data
        private set
    private val listener = shoppingListDetailListener
    /**
     * Recipe highlighted before the current one. Its card animates back to normal size on one bind
     * while pendingAnimation is set.
     */
    var previousRecipeId: String = ""
        private set
    /**
     * Empty means no highlight, so no card is faded.
     */
    var highlightedRecipeId: String = ""
        private set
    /**
     * Cleared by the first bind of the highlighted card, so only that bind animates. Later binds
     * set the scale directly.
     */
    var animateOnHighlight = false
    var pendingAnimation = false

    companion object {}

    override fun getItemCount(): Int = recipes.size

    override fun getItemViewType(position: Int) = 0

    override fun onBindViewHolder(viewHolder: RecipeViewHolder, position: Int) = viewHolder.bind(recipes[position])

    inner class RecipeViewHolder(private val binding: RecipeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var recipeId: String = ""
            private set
        var gdocs: String = ""
            private set
        var portionCount = 0 // Store individual portion count per recipe
            private set

        fun bind(recipe: Recipe) {
            // Read from the list at bindingAdapterPosition rather than from the recipe argument.
            recipeId = recipes[bindingAdapterPosition].id
            gdocs = recipes[bindingAdapterPosition].gdocs
            binding.title.text = recipe.title.ifEmpty {
                itemView.context.getString(R.string.addingredient_recipetitle)
            }

            // Use the portion map for each recipe
            portionCount = portions[recipe.id] ?: 2 // Default to 2 if no portion found
            binding.portionCountText.text = portionCount.toString()

            // Load recipe image
            when (recipe.id == Recipe.KEY_CUSTOM) {
                // The custom entry always shows a fixed drawable. Other recipes load their last
                // step image and show the landscape placeholder while loading, on error and when
                // the image is null.
                true -> binding.ivCover.load(R.drawable.customingredients)
                false -> binding.ivCover.load(recipe.getLastStepImage()) {
                    placeholder(R.drawable.placeholder_landscape)
                    error(R.drawable.placeholder_landscape)
                    fallback(R.drawable.placeholder_landscape)
                }
            }

            // Hide portions layout if recipe has fixed portions or is custom
            binding.portionsLayout.visibility =
                if (recipe.fixedPortionCount == 0 && !(recipe.id == Recipe.KEY_CUSTOM)) View.VISIBLE else View.GONE

            // Decrement portions
            binding.decrementButton.setOnClickListener {
                // Portions stay within 1 to 12. The tap only reports the new count; portionCount
                // itself changes only on a later bind. For example, at 1 the tap is ignored.
                if (portionCount > 1) {
                    listener.onPortionsChanged(recipe.id, portionCount - 1)
                }
            }

            // Increment portions (limit: 12)
            binding.incrementButton.setOnClickListener {
                if (portionCount < 12) {
                    listener.onPortionsChanged(recipe.id, portionCount + 1)
                }
            }

            // Applies the same bounds to the buttons: at 12 increment is disabled, and at 1
            // decrement is disabled.
            updateButtonStates()

            // Open recipe details
            binding.detailButton.setOnClickListener {
                // Sends the adapter's current highlight along with this card's own id, its portion
                // count and whether it is the custom entry.
                listener.onRecipeClick(
                    recipe.id == Recipe.KEY_CUSTOM,
                    highlightedRecipeId,
                    recipe.id,
                    portionCount,
                    gdocs,
                )
            }

            // Scale up the highlighted recipe
            if (recipe.id == highlightedRecipeId) {
                when (animateOnHighlight) {
                    true -> binding.root.animate().setDuration(300).scaleX(1.1f).scaleY(1.1f).start()
                    false -> {
                        binding.root.scaleX = 1.1f
                        binding.root.scaleY = 1.1f
                    }
                }
                animateOnHighlight = false // Animate the highlight only once
            } else if (pendingAnimation && recipe.id == previousRecipeId) {
                // Scale the previously highlighted recipe back down
                binding.root.scaleX = 1.1f
                binding.root.scaleY = 1.1f
                binding.root.animate().setDuration(300).scaleX(1.0f).scaleY(1.0f).start()
                pendingAnimation = false // Prevent further animation
            } else {
                // Reset scale for all other recipes
                binding.root.scaleX = 1.0f
                binding.root.scaleY = 1.0f
            }

            // Fade non-highlighted recipes
            when (highlightedRecipeId != recipe.id && highlightedRecipeId.isNotEmpty()) {
                true -> itemView.alpha = 0.2f
                false -> itemView.alpha = 1.0f
            }
        }

        fun updateButtonStates() {
            binding.decrementButton.isEnabled = portionCount > 1
            binding.incrementButton.isEnabled = portionCount < 12
        }
    }

    /**
     * Only stores state; in this code nothing is redrawn until the cards are rebound.
     */
    fun highlightRecipe(oldRecipe: String, recipe: String, animate: Boolean) {
        previousRecipeId = oldRecipe
        highlightedRecipeId = recipe
        animateOnHighlight = animate
        pendingAnimation = animate
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder {
        val binding = RecipeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        // The holder is an inner class, so at bind time it reads the adapter's current highlight
        // fields and portions map.
        return RecipeViewHolder(binding)
    }

    override fun onViewDetachedFromWindow(holder: RecipeViewHolder) {
        holder.itemView.clearAnimation()
    }
}
