package unnamed

/**
 * What the collection chooser's adapter (core/ui/dialog/collection/CollectionAdapter) reports:
 * a collection picked for the selected recipes, the add entry, or the add entry at the limit.
 */
interface CollectionListener {
    fun onCollectionSelected(id: String, selectedRecipeIds: List<String>)
    fun onAddCollection()
    fun onCollectionLimitReached()
}
