/*
 * Receives search events: a suggestion clicked at a position, a category picked, clearing, or a
 * past search chosen.
 */
package unnamed

interface SearchListener {

    fun onSearchItemClicked(searchItem: DiscoverySearchItem.Suggestion, position: Int)

    fun onCategorySelected(category: DiscoverySearchItem.Category)

    fun onClearSearch()

    fun onLastSearchSelected(lastSearch: DiscoverySearchItem.LastSearch)

}
