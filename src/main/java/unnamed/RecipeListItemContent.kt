package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import com.zalravia.core.data.model.Recipe

/**
 * Renders one grid cell. viewModel is captured for click reporting.
 */
internal class RecipeListItemContent(private val viewModel: RecipeListViewModel) :
    Function5<GridItemScope, Int, DiscoverySearchItem?, Composer?, Int, Unit> {
    override fun invoke(
        lazyGridItemScope: GridItemScope,
        index: Int,
        item: DiscoverySearchItem?,
        composer: Composer?,
        changed: Int
    ) {
        var changed = changed
        // index owns the 0x30 slot and item the 0x180 slot of changed.
        if (changed and 48 == 0) {
            changed = changed or if (composer!!.c(index)) 32 else 16
        }
        if (changed and 384 == 0) {
            changed = changed or if (composer!!.S(item)) 256 else 128
        }
        // The early return happens only when the masked bits equal 1168 and composer.h() returns
        // true.
        if (changed and 1169 == 1168 && composer!!.h()) {
            composer.K()
            return
        }
        if (ComposerKt.M()) {
            ComposerKt.traceEventStart(
                1594729389,
                changed,
                -1,
                "com.zalravia.discovery.recipeList.RecipeListScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RecipeListScreen.kt:56)"
            )
        }
        // Items of any other type draw nothing in their cell.
        if (item != null && item is DiscoverySearchItem.PagingRecipeItem) {
            val associated = item.recipe
            val maintainsImageRatio = item.maintainsImageRatio
            composer!!.T(-258848777)
            // The callback captures viewModel, item and index, so it is rebuilt when any of them
            // changes. 256 and 32 mark changed item and index.
            var changedInputs: Boolean =
                composer.D(viewModel) or
                        (changed and 896 == 256) or
                        (changed and 112 == 32)

            var current = composer.B()
            if (changedInputs || current === Composer.Empty) {
                val receiver =
                    { it: String ->
                        updatePageFromItem(
                            viewModel,
                            item,
                            index,
                            it
                        )
                    }

                composer.r(receiver)
                current = receiver
            }
            composer.N()
            RecipeS(
                recipe = associated,
                modifier = null,
                userPreferences = null,
                maintainsImageRatio = maintainsImageRatio,
                favoriteChanged = current as Function1<String, Unit>,
                composer = composer,
                changed = Recipe.`$stable`,
                n = 6
            )
        }
        if (ComposerKt.M()) {
            ComposerKt.T()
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
            val recipeItem = item as DiscoverySearchItem.PagingRecipeItem
            // The cast throws for other item types. Example: index 5 gives row 3, column 2.
            viewModel.onRecipeClick(
                recipeItem.trackingInfo,
                recipeItem.maintainsImageRatio,
                (IntMath.quotient(index, 2) + 1),
                (IntMath.remainder(index, 2) + 1)
            )
        }
    }
}
