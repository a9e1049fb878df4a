package unnamed

import com.zalravia.core.data.model.Ingredient

/**
 * What the shopping-list detail's rows report to the screen (called by
 * BaseShoppingListDetailAdapter, its view holders and ShoppingListRecipeAdapter).
 */
interface ShoppingListDetailListener {
    /** An ingredient row's check state flips ([isChecked] is the new state). */
    fun onIngredientRemoved(id: String, isChecked: Boolean, isCustom: Boolean, amount: String)
    /** A custom item's row asks to edit its title and quantity. */
    fun onEditItem(ingredientId: String, title: String, quantity: String)
    /** A tap on a recipe of the header row: open it at [position]. */
    fun onRecipeChecked(recipeId: String, portionCount: Int, position: Int)
    /** A long press on a recipe of the header row ("" clears the selection). */
    fun onRecipeSelected(recipeId: String)
    /** A recipe swiped out of the header row. */
    fun onRecipeRemoved(recipeId: String, gdocs: String)
    fun onAvailabilityNoteClick()
    fun onOnlineRetailerClick()
    /** The store row: the selected retailer's stores on the map (the old cart listener's onMapsClick). */
    fun onMapsClick()
    /** A section ([section] is its view type) expanded or collapsed. */
    fun onSectionExpandedChanged(section: Int, expanded: Boolean)
    /** A popular ingredient tapped: add it to the list. */
    fun onIngredientClicked(ingredient: Ingredient)
    fun onPortionsChanged(recipeId: String, portionCount: Int)
    /** A recipe's menu button. */
    fun onRecipeClick(isCustom: Boolean, selectedRecipeId: String, recipeId: String, portionCount: Int, gdocs: String)
}
