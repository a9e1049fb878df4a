/*
 * Builds each discovery row in code as a vertical LinearLayout of TextViews, not from a layout
 * file; onBindViewHolder clears the reused row and adds the views for its item. Disclaimer and
 * banner rows are one clickable text each. List rows, big or small, go through bindList, which
 * adds a clickable title and then one horizontal line per recipe with the recipe's title and a
 * select text. updateItems replaces the rows and the selected recipes together, and the selection
 * decides which lines show the check mark.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.R
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.misc.dpToPx
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI

/**
 * The meal planner discovery's rows (mealplanner/discovery/DiscoveryFragment): the disclaimer,
 * the banners, and the lists with their recipes. A list's title opens the whole list; a recipe's
 * title opens the recipe (tracked through [callbacks]); its select button picks it for the plan
 * (a locked recipe's button opens it as locked, i.e. the subscription). Picked recipes show as
 * selected.
 */
class DiscoveryRecipeAdapter(
    private val callbacks: FragmentCallbacks,
    private val itemClickListener: ItemClickListener,
) : RecyclerView.Adapter<DiscoveryRecipeAdapter.RowHolder>() {

    /**
     * The holder keeps only the row container, and the container's children are rebuilt on every
     * bind.
     */
    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    private var items: List<BaseDiscoveryItemUI> = emptyList()
    private var selectedRecipes: List<Recipe> = emptyList()
    /**
     * This flag is not read when rows are bound: the disclaimer row appears whenever items
     * contains one.
     */
    private var disclaimerShown = false

    fun getItems(): List<BaseDiscoveryItemUI> = items

    fun updateItems(list: List<BaseDiscoveryItemUI>, selectedRecipes: List<Recipe>) {
        items = list
        this.selectedRecipes = selectedRecipes
        notifyDataSetChanged()
    }

    fun toggleDisclaimer() {
        disclaimerShown = !disclaimerShown
    }

    fun isDisclaimerShown(): Boolean = disclaimerShown

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(
            LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The padding is 16dp on the sides and 8dp on top and bottom, converted to pixels
                // by dpToPx.
                setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
            },
        )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = holder.row
        // Clearing first is needed because a recycled row still holds the views of the item it
        // showed before.
        row.removeAllViews()
        when (val item = items[position]) {
            is BaseDiscoveryItemUI.Disclaimer ->
                row.addView(text(row, row.context.getString(R.string.planner_discovery_disclaimer)) { callbacks.onDisclaimerClicked() })

            is BaseDiscoveryItemUI.BannerItem -> {
                // Any banner type other than FRIDGE shows the unlock text.
                val textId = if (item.type == BaseDiscoveryItemUI.Banner.FRIDGE) {
                    R.string.planner_discovery_fridge_banner
                } else {
                    R.string.planner_discovery_unlock_banner
                }
                row.addView(text(row, row.context.getString(textId)) { callbacks.onBannerClicked(item.type) })
            }

            is BaseDiscoveryItemUI.BigRecipe -> bindList(row, item.id, item.listType.value, item.title, item.recipes) {
                callbacks.onDiscoveryListClicked(item.listType, item.id, item.title)
            }

            is BaseDiscoveryItemUI.Recipes -> bindList(row, item.id, item.listType.value, item.title, item.recipes) {
                callbacks.onDiscoveryListClicked(item.listType, item.id, item.title)
            }
        }
    }

    private fun bindList(
        row: LinearLayout,
        listId: String?,
        listType: String,
        title: String,
        recipes: List<DiscoveryRecipe>,
        onTitleClicked: () -> Unit,
    ) {
        row.addView(text(row, title) { onTitleClicked() })
        // index is the recipe's position within this list, not its adapter position, and it is
        // what both click callbacks receive.
        recipes.forEachIndexed { index, discoveryRecipe ->
            val recipe = discoveryRecipe.recipe
            val line = LinearLayout(row.context).apply {
                orientation = LinearLayout.HORIZONTAL
                tag = recipe.id
            }
            // Kept as one lambda so that a title click and a locked recipe's select click make the
            // same two calls in the same order.
            val openRecipe = {
                callbacks.onRecipeClicked(recipe.id, index)
                itemClickListener.onRecipeClick(recipe.id, discoveryRecipe.showLock, listId, title, listType, index)
            }
            // A zero width with weight 1 lets the title take all the space the select text leaves.
            line.addView(
                text(row, recipe.title) { openRecipe() },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
            )
            val selected = selectedRecipes.any { it.id == recipe.id }
            line.addView(
                text(row, if (selected) "\u2713" else row.context.getString(R.string.planner_discovery_select)) {
                    // A locked recipe is opened instead of picked. Example: with showLock true,
                    // tapping select calls onRecipeClicked and onRecipeClick just as a title tap
                    // does, and onItemClick is not reached.
                    if (discoveryRecipe.showLock) openRecipe() else itemClickListener.onItemClick(recipe)
                }.apply { isSelected = selected },
            )
            row.addView(line)
        }
    }

    private fun text(row: View, value: String, onClick: () -> Unit): TextView =
        TextView(row.context).apply {
            text = value
            // A minimum height of 48dp keeps every text at a usual touch-target height.
            minHeight = 48.dpToPx()
            gravity = android.view.Gravity.CENTER_VERTICAL
            setTextColor(row.context.getColor(R.color.mealplanner_sheet_text))
            setOnClickListener { onClick() }
        }
}
