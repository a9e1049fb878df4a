package unnamed

import com.zalravia.core.data.model.Recipe

/**
 * The recipes a chat message names: still loading, or loaded (null when none could be had).
 * Its caller is ChatViewModel.
 */
data class RecipesState(
    val isLoading: Boolean,
    val recipes: List<Recipe>? = null
)
