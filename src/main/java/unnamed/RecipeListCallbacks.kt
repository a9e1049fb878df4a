/*
 * Listener for a recipe list's scroll end, item click with position, and pull refresh.
 */
package unnamed

import com.zalravia.core.data.model.Recipe

interface RecipeListCallbacks {
    fun onScrollEnd()
    fun onRecipeClick(recipe: Recipe, position: Int)
    fun onRefresh()
}
