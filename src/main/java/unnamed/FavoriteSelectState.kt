package unnamed

import com.zalravia.core.data.model.Recipe

/**
 * The favorite selection's list state (FavoriteSelectViewModel -> FavoriteSelectFragment):
 * the favorites to choose from, once loaded.
 */
sealed class FavoriteSelectState {
    data class Loaded(val recipes: List<Recipe>) : FavoriteSelectState()
}
