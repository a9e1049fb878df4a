package unnamed

import com.zalravia.core.data.model.Recipe

/** The recipes a recipe request returned, or Error for a failed request or a non-OK answer. */
sealed class RecipeResult {
    data class Success(val recipes: List<Recipe>) : RecipeResult()

    object Error : RecipeResult()
}
