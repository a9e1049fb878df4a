package unnamed

/** The choices of the shopping-list recipe menu (RecipeMenuBottomSheetFragment). */
interface ShoppingListRecipeMenuListener {
    /** Opens the recipe. */
    fun onAddToList()

    /** Shows only this recipe's items (or all again). */
    fun onShowItems()

    /** Takes the recipe's items off the list. */
    fun onDeleteItems()
}
