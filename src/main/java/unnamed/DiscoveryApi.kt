package unnamed

/**
 * The discovery search endpoints (recipe search, search-term hits) under the name the meal-planner
 * search provider imports; the one interface is DiscoverService.
 */
typealias DiscoveryApi = DiscoverService
