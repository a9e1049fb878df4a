package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.LazyGridDslKt
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.ScaffoldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItemsKt
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.smallTopBar
import com.zalravia.core.ui.compose.extension.ComposeExtensions

/**
 * composer must be non-null. changed carries three bits per parameter in the order viewModel,
 * onBack, tag.
 */
fun RecipeListScreen(
    viewModel: RecipeListViewModel,
    onBack: () -> Unit,
    tag: String,
    composer: Composer?,
    changed: Int
) {
    var composer = composer!!
    var dirty = changed
    composer = composer.g(261932951)
    // A zero slot means the caller gave no information. The slot is then filled here with 4 or 2
    // (onBack: 32 or 16, tag: 256 or 128).
    if (changed and 6 == 0) {
        dirty = dirty or if (composer.D(viewModel)) 4 else 2
    }
    if (changed and 0x30 == 0) {
        dirty = dirty or if (composer.D(onBack)) 32 else 16
    }
    if (changed and 0x180 == 0) {
        dirty = dirty or if (composer.S(tag)) 256 else 128
    }
    // 146 is 2|16|128, the value when all three slots are low. Only that pattern, with bit 0 clear
    // and composer.h() true, reaches the else branch.
    if (dirty and 147 != 146 || !composer.h()) {
        if (ComposerKt.M()) {
            ComposerKt.traceEventStart(
                261932951,
                dirty,
                -1,
                "com.zalravia.discovery.recipeList.RecipeListScreen (RecipeListScreen.kt:31)"
            )
        }

        // The paging items feed the grid content and take part in its rebuild check.
        val fuse = LazyPagingItemsKt.collectAsLazyPagingItems(viewModel.recipes, null, composer, 0, 1)
        ScaffoldKt.Scaffold(
            null,
            ComposableLambdaFactory.rememberLambda(-1114104229, true, { composer: Composer, changed: Int ->
                if (changed and 3 != 2 || !composer.h()) {
                    if (ComposerKt.M()) {
                        ComposerKt.traceEventStart(
                            -1114104229,
                            changed,
                            -1,
                            "com.zalravia.discovery.recipeList.RecipeListScreen.<anonymous> (RecipeListScreen.kt:36)"
                        )
                    }

                    val title = StringResources.getString(R.string.label_placeholder_recipes, arrayOf(
                            tag
                        ), composer, 0)
                    // Remembers the back click handler until onBack changes
                    composer.T(-1398784748)
                    val invalid = composer.S(onBack)
                    var onNavClick = composer.B()
                    // The handler is rebuilt when the check on onBack returns true or nothing is
                    // stored yet, so it never captures a stale onBack.
                    if (invalid || onNavClick === Composer.Empty) {
                        onNavClick = { onBack.invoke() }
                        composer.r(onNavClick)
                    }
                    composer.N()
                    smallTopBar(
                        modifier = null,
                        title = title,
                        navIcon = NavIcon.Back,
                        navClick = onNavClick as () -> Unit,
                        legacyActions = null,
                        titleActions = null,
                        contentPadding = 0L,
                        composer = composer,
                        changed = NavIcon.Back.`$stable` shl 6,
                        n = 113
                    )
                    if (ComposerKt.M()) {
                        ComposerKt.T()
                    }
                } else {
                    composer.K()
                }
            }, composer, 54),
            null,
            null,
            null,
            0,
            0L,
            0L,
            null,
            ComposableLambdaFactory.rememberLambda(-1704977754, true, { innerPadding: InsetPadding, composer: Composer, changed: Int ->
                var changed = changed
                // innerPadding owns the lowest slot of this lambda's changed value.
                if (changed and 6 == 0) {
                    changed = changed or if (composer.S(innerPadding)) 4 else 2
                }
                // The else branch is taken only when the masked bits equal 18 and composer.h()
                // returns true.
                if (changed and 19 != 18 || !composer.h()) {
                    if (ComposerKt.M()) {
                        ComposerKt.traceEventStart(
                            -1704977754,
                            changed,
                            -1,
                            "com.zalravia.discovery.recipeList.RecipeListScreen.<anonymous> (RecipeListScreen.kt:43)"
                        )
                    }
                    // Remembers the grid content until the items or the view model change
                    composer.T(-1398762984)
                    val invalid = composer.D(fuse) or composer.D(viewModel)
                    var content = composer.B()
                    if (invalid || content === Composer.Empty) {
                        content = fun(lazyGridScope: LazyGridScope) {
                            // The key 1594729389 is the same one RecipeListItemContent uses when
                            // tracing.
                            ComposeExtensions.itemsIndexed(
                                lazyGridScope,
                                fuse,
                                null,
                                ComposableLambdaFactory.createLambda(
                                    1594729389,
                                    true,
                                    RecipeListItemContent(viewModel)
                                ),
                                2,
                                null
                            )
                            // A footer is appended only in this load state of the paging items.
                            when (fuse.i().a()) {
                                is androidx.paging.b.b -> {
                                    // The span uses maxLineSpan, so with two fixed columns the
                                    // footer fills the whole row below both items.
                                    LazyGridScope.c(
                                        lazyGridScope,
                                        null,
                                        { spanScope: GridSpanScope ->
                                            GridSpan.box(GridItemSpans.of(spanScope.maxLineSpan()))
                                        },
                                        null,
                                        RecipeListComposables.footerContent(),
                                        5,
                                        null
                                    )
                                }
                            }
                        }
                        composer.r(content)
                    }
                    composer.N()
                    // Two fixed columns match the index division by 2 in RecipeListItemContent.
                    // Changing the count requires changing both. Top and bottom padding come from
                    // the scaffold, and horizontal padding is a fixed 8dp.
                    LazyGridDslKt.LazyVerticalGrid(
                        GridColumns.Fixed(2),
                        SizeKt.f(Modifier, 0f, 1, null),
                        null,
                        PaddingKt.PaddingValues(
                            DimensionConverter.dp(8f),
                            innerPadding.topPadding(),
                            DimensionConverter.dp(8f),
                            innerPadding.bottomPadding()
                        ),
                        false,
                        Arrangement.spacedBy(
                            DimensionConverter.dp(8f)
                        ),
                        Arrangement.spacedBy(
                                DimensionConverter.dp(8f)
                            ),
                        null,
                        false,
                        null,
                        content as (LazyGridScope) -> Unit,
                        composer,
                        1769520,
                        0,
                        916
                    )
                    if (ComposerKt.M()) {
                        ComposerKt.T()
                    }
                } else {
                    composer.K()
                }
            }, composer, 54),
            composer,
            805306416,
            509
        )
        if (ComposerKt.M()) {
            ComposerKt.T()
        }
    } else {
        composer.K()
    }

    val endRestartGroup = composer.j()
    if (endRestartGroup != null) {
        // Recomposition restarts the screen with the original changed flags
        endRestartGroup.a { composer, _ ->
            RecipeListScreen(
                viewModel,
                onBack,
                tag,
                composer,
                ChangedFlags.update(changed or 1)
            )
        }
    }
}
