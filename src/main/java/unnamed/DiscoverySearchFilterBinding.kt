package unnamed

/**
 * The discovery search filter sheet's binding: the same views (coordinator, toolbar, recyclerView,
 * btnShowRecipes) as the favorites filter sheet, whose binding and layout it uses.
 */
typealias DiscoverySearchFilterBinding = FavoriteFilterBinding
