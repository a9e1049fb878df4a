package unnamed

/**
 * The favorites repository under the name the profile, sign-up and recipe view models import; the one
 * interface is FavoriteRecipeRepository (FavoriteRepositoryImpl).
 */
typealias FavoriteRepository = FavoriteRecipeRepository
