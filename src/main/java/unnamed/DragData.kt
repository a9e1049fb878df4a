/*
 * Wraps one Recipe in a data class, so equality follows that recipe.
 */
package unnamed

import com.zalravia.core.data.model.Recipe

data class DragData(
    val item: Recipe
)
