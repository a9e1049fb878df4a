/*
 * Draws one grid cell as a RecipeS when the item is a PagingRecipeItem. A click reports the item's
 * id, its locked flag and its grid position to the view model through updatePageFromItem.
 */
package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class RecipeListItemContent(private val viewModel: RecipeListViewModel) {
    @Composable
    operator fun invoke(
        lazyGridItemScope: LazyGridItemScope,
        index: Int,
        item: DiscoverySearchItem?,
    ) {
        // Null items and any other DiscoverySearchItem kind draw nothing.
        if (item != null && item is DiscoverySearchItem.PagingRecipeItem) {
            val associated = item.recipe
            val maintainsImageRatio = item.isLocked
            // The callback captures viewModel, item and index, so it is rebuilt when any of them
            // changes.
            val current = remember(viewModel, item, index) {
                // The String the callback receives is ignored; only the captured values reach the
                // view model.
                val receiver =
                    { it: String ->
                        updatePageFromItem(
                            viewModel,
                            item,
                            index,
                            it
                        )
                    }
                receiver
            }
            RecipeS(
                recipe = associated,
                locked = maintainsImageRatio,
                onClick = current,
            )
        }
    }

    companion object {
        // Reports the item with its 1-based row and column in the two-column grid
        private fun updatePageFromItem(
            viewModel: RecipeListViewModel,
            item: DiscoverySearchItem?,
            index: Int,
            it: String
        ) {
            // This cast holds because invoke builds the callback only for a PagingRecipeItem; any
            // other item here would throw ClassCastException.
            val recipeItem = item as DiscoverySearchItem.PagingRecipeItem
            // Example: index 0 gives row 1, column 1; index 5 gives row 3, column 2.
            viewModel.onRecipeClick(
                recipeItem.id,
                recipeItem.isLocked,
                (index / 2 + 1),
                (index % 2 + 1)
            )
        }
    }
}
