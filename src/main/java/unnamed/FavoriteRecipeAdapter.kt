/*
 * Lists recipes as checkable text rows and keeps an ordered selection of them. setRecipes replaces
 * the list and drops selections no longer in it. A tap on a row calls toggleSelection, which adds
 * the recipe to the selection or removes it. The adapter then redraws every row and invokes
 * onSelectionChanged, so the caller can read getSelectedRecipes.
 */
package unnamed

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.misc.dpToPx

/**
 * The recipe grid of MealPlannerChooseCartActivity: the plan's recipes, each tapped in or out of the
 * selection (in the order picked); every change calls [onSelectionChanged].
 */
class FavoriteRecipeAdapter(private val onSelectionChanged: () -> Unit) :
    RecyclerView.Adapter<FavoriteRecipeAdapter.ViewHolder>() {

    class ViewHolder(val title: CheckedTextView) : RecyclerView.ViewHolder(title)

    private var recipes: List<Recipe> = emptyList()
    /**
     * Selected recipes in the order they were tapped; membership is always tested by id, not by
     * object identity.
     */
    private val selected = mutableListOf<Recipe>()

    fun setRecipes(recipes: List<Recipe>) {
        this.recipes = recipes
        /**
         * Pruning is by id. Example: selected [A, B] and new list [B, C] leave selected as [B],
         * keeping the old B object.
         */
        selected.retainAll { picked -> recipes.any { it.id == picked.id } }
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so later toggles show through a reference taken earlier.
     */
    fun getSelectedRecipes(): List<Recipe> = selected

    fun toggleSelection(recipe: Recipe) {
        // Matching by id means a different Recipe instance with the same id deselects the stored
        // one instead of adding a duplicate.
        val picked = selected.firstOrNull { it.id == recipe.id }
        if (picked != null) selected.remove(picked) else selected.add(recipe)
        // Every row is redrawn, and only then is the callback run, so the UI reflects the new
        // selection when the caller reacts.
        notifyDataSetChanged()
        onSelectionChanged()
    }

    override fun getItemCount() = recipes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        CheckedTextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The row is built in code with no layout file, with 16dp of padding on each side
            // converted to pixels.
            setPadding(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 16.dpToPx())
        }
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recipe = recipes[position]
        holder.title.text = recipe.title
        // The check mark is recomputed on every bind, so recycled views never keep another row's
        // state.
        holder.title.isChecked = selected.any { it.id == recipe.id }
        // The listener is replaced on each bind so that it toggles the recipe now shown in this
        // holder.
        holder.title.setOnClickListener { toggleSelection(recipe) }
    }
}
