/*
 * Shows a paged ingredient search screen. Text from the top bar goes to the view model through
 * searchTerm, and its paging results are collected here and drawn by Content according to the
 * refresh load state. A remembered isEmpty flag records whether the latest text was empty. Content
 * reads that flag through a lambda, so the spinner and the no-results message stay hidden while no
 * query has been typed. Tapping a row hands its IngredientTag to onResult, and the back icon calls
 * onBack.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.zalravia.core.data.model.account.IngredientSearchResponse.IngredientTag
import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.searchTopBar
import com.zalravia.profile.settings.ingredients.search.IngredientsSearchViewModel

@Composable
fun IngredientSearchScreen(
    viewModel: IngredientsSearchViewModel,
    onBack: () -> Unit,
    onResult: (IngredientTag) -> Unit,
) {
    // Converts the view model's paging data into LazyPagingItems, which trigger recomposition as
    // pages and load states change.
    val searchResults = viewModel.searchResults.collectAsLazyPagingItems()
    // Starts as true, so nothing but an empty list shows before the first text arrives. A refresh
    // that is still loading draws nothing, and zero items go to Items instead of the empty-state
    // message.
    var isEmpty by remember {
        mutableStateOf(true)
    }
    Scaffold(
        topBar = {
            searchTopBar(
                navIcon = NavIcon.Back,
                onNavIconClick = onBack,
                hintId = R.drawable.ic_search_white,
                labelId = R.string.onboarding_dislike_search_input,
                onSearch = { viewModel.searchTerm(it) },
            ) {
                // The flag is set before the term is forwarded. For example, clearing the field to
                // "" sets it to true, so the zero-result refresh that follows renders as an empty
                // list rather than a "nothing found" message.
                isEmpty = it.isEmpty()
                viewModel.searchTerm(it)
            }
        }
    ) { paddingValues ->
        Content(paddingValues, searchResults, isEmpty = { isEmpty }, onResult)
    }
}

@Composable
private fun Content(
    padding: PaddingValues,
    items: LazyPagingItems<IngredientTag>,
    isEmpty: () -> Boolean,
    onResult: (IngredientTag) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 16.dp,
                top = padding.calculateTopPadding() + 24.dp,
                end = 16.dp,
                bottom = padding.calculateBottomPadding(),
            ),
    ) {
        // Only the refresh state is checked. Loading or errors while appending later pages leave
        // the already shown list in place.
        when (items.loadState.refresh) {
            is LoadState.Error -> {
                // Any failed refresh replaces the whole list with this title and message pair.
                ItemEmpty(R.string.deeplink_alert_title, R.string.deeplink_error_message)
            }
            is LoadState.Loading -> {
                // The spinner shows only for a non-empty query; an empty query loading in the
                // background shows a blank area.
                if (!isEmpty()) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        color = FoodColors.tomatoRed,
                        strokeWidth = 2.dp
                    )
                }
            }
            else -> {
                // Query "xyz" returning zero items shows the empty state. Zero items with an empty
                // query fall through to Items, which draws an empty list.
                if (items.itemCount == 0 && !isEmpty()) {
                    ItemEmpty(R.string.favoritesview_emptystate_title, R.string.favoritesview_emptystate_body)
                } else {
                    Items(items, onResult)
                }
            }
        }
    }
}

@Composable
private fun ItemEmpty(@StringRes titleId: Int, @StringRes messageId: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        // Pushes the message block 72dp below the top of the content area.
        Spacer(modifier = Modifier.height(72.dp))
        Text(
            text = stringResource(titleId),
            modifier = Modifier.fillMaxWidth(),
            color = FoodColors.eggshellWhite,
            textAlign = TextAlign.Center,
            style = typography.h2,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(messageId),
            modifier = Modifier.fillMaxWidth(),
            color = FoodColors.eggshellWhite,
            textAlign = TextAlign.Center,
            style = typography.body1Regular,
        )
    }
}

@Composable
private fun Items(items: LazyPagingItems<IngredientTag>, onResult: (IngredientTag) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keys come from each tag's id, so rows keep their identity as pages load. LazyColumn
        // requires those ids to be unique across all loaded pages.
        items(
            count = items.itemCount,
            key = items.itemKey { it.id },
            contentType = items.itemContentType { "ingredient" },
        ) { index ->
            items[index]?.let { item ->
                ItemIngredient(item, onResult, items.itemCount - 1 != index)
            }
        }
    }
}

/**
 * Draws one tappable row: a 48dp cropped thumbnail and the title. A divider follows unless
 * showDivider is false, which Items passes only for the final index.
 */
@Composable
private fun ItemIngredient(
    item: IngredientTag,
    onResult: (IngredientTag) -> Unit,
    showDivider: Boolean = true,
) {
    // The click target is the whole column, including the divider and spacing, and it passes this
    // exact item to onResult.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onResult(item) },
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same square placeholder is used while loading and when the image request fails,
            // so a missing thumbnail keeps the row's 48dp layout.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(item.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = item.title,
                modifier = Modifier
                    .size(48.dp)
                    .clip(shapes.fMedium),
                contentScale = ContentScale.Crop,
                placeholder = painterResource(id = R.drawable.placeholder_square),
                error = painterResource(id = R.drawable.placeholder_square),
            )
            Text(
                text = item.title,
                color = FoodColors.eggshellWhite,
                style = typography.body2Regular,
            )
        }
        // For example, with three items, indexes 0 and 1 get a divider and index 2 does not.
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = FoodColors.carrotOrange
            )
        }
    }
}
