package unnamed

/**
 * The favorites' collections (get, add recipes to a collection) under the name the discovery and
 * collection screens import; the one interface is FavoriteRecipeRepository.
 */
typealias CollectionRepository = FavoriteRecipeRepository
