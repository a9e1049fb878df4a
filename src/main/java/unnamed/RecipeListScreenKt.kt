/*
 * Renders the paged recipes of viewModel in a Scaffold, with a formatted title and a back icon
 * wired to onBack in the top bar. Paging data flows from viewModel.recipes into LazyPagingItems,
 * each item is drawn by RecipeListItemContent, and a full-width footer follows while the next page
 * loads.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import com.zalravia.core.ui.compose.extension.itemsIndexed

/**
 * The recipes of a tag in a two-column grid below a top bar titled with the tag.
 */
@Composable
fun RecipeListScreen(
    viewModel: RecipeListViewModel,
    onBack: () -> Unit,
    tag: String,
) {
        // Recomposes this screen as pages load or refresh; the same object drives both the grid
        // items and the footer check.
        val fuse = viewModel.recipes.collectAsLazyPagingItems()
        Scaffold(
            topBar = {
                    val title = stringResource(R.string.label_placeholder_recipes, tag)
                    // Remembers the back click handler until onBack changes
                    val onNavClick = remember(onBack) { { onBack.invoke() } }
                    smallTopBar(
                        title = title,
                        navIcon = NavIcon.Back,
                        navClick = onNavClick,
                    )
            },
        ) { innerPadding ->
                    // Remembers the grid content until the items or the view model change
                    val content = remember(fuse, viewModel) {
                        // Because this lambda is remembered, loadState.append is read each time
                        // the grid runs it, not once when it is built.
                        fun(lazyGridScope: LazyGridScope) {
                            lazyGridScope.itemsIndexed(
                                fuse,
                            ) { index, item -> RecipeListItemContent(viewModel)(this, index, item) }
                            // Only Loading adds the footer; NotLoading and Error add no extra
                            // item, so an append error shows nothing here.
                            when (fuse.loadState.append) {
                                is LoadState.Loading -> {
                                    lazyGridScope.item(
                                        span = { GridItemSpan(maxLineSpan) },
                                    ) { RecipeListComposables.footerContent() }
                                }
                                else -> {}
                            }
                        }
                    }
                    // Side padding is a fixed 8dp, while top and bottom come from the Scaffold so
                    // the first row starts below the top bar.
                    LazyVerticalGrid(
                        GridCells.Fixed(2),
                        Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(
                            8.dp,
                            innerPadding.calculateTopPadding(),
                            8.dp,
                            innerPadding.calculateBottomPadding()
                        ),
                        verticalArrangement = Arrangement.spacedBy(
                            8.dp
                        ),
                        horizontalArrangement = Arrangement.spacedBy(
                                8.dp
                            ),
                        content = content,
                    )
        }
}
