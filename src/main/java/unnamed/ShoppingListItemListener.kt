package unnamed

import com.zalravia.core.data.model.MeasuresSuggestions

/**
 * What the shopping-list detail's item search (SearchAdapter) and item rows report to the screen
 * (ShoppingListDetailFragment implements it, SearchAdapter calls it).
 */
interface ShoppingListItemListener {
    /** A suggestion tapped: an ingredient, tag or measure ([measures] to offer next). */
    fun onCustomItemAdded(id: String, title: String, measures: MeasuresSuggestions?)

    /** An item taken off the list (a custom item by its title). */
    fun onDeleteItem(ingredientId: String, isCustom: Boolean, title: String)
}
