package unnamed

/**
 * Callbacks for user actions on the search list.
 */
interface SearchListener {

    fun onSearchItemClicked(searchItem: SearchListItem.ResultItem, position: Int)

    fun onCategorySelected(category: SearchListItem.CategoryItem)

    fun onClearSearch()

    fun onLastSearchSelected(lastSearch: SearchListItem.LastSearchItem)

}
