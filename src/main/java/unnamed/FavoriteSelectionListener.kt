package unnamed

/**
 * The actions of the selection sheet (FavoriteSelectionBottomSheetFragment) on the selected
 * recipes, which the favorites and collection screens implement.
 */
interface FavoriteSelectionListener {
    fun onAddToCollection()
    fun onAddToShoppingList()
    fun remove()
}
