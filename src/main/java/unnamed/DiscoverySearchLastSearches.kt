package unnamed

import com.zalravia.discovery.search.SearchState

/**
 * The planner search's stored last searches (plain terms) as the search entries: each term is a
 * last search of type "term", followed by the categories. Used by
 * mealplanner/discovery/search/DiscoverySearchViewModel.
 */
fun Array<String>.toLastSearchItems(localeHelper: LocaleManager): List<DiscoverySearchItem> =
    buildSearchEntries(map { SearchState.SearchTerm(query = it, title = it, type = "term") }.toTypedArray(), localeHelper)
