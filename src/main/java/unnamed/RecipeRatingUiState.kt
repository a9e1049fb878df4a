/*
 * Immutable rating UI state whose liked and loading flags both default to false.
 */
package unnamed

data class RecipeRatingUiState (
    val isLike: Boolean = false,
    val isLoading: Boolean = false
)
