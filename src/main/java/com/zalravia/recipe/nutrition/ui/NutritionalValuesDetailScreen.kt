/*
 * Renders a nutrition detail screen from a view model's UI state, as a top bar with a back action
 * over a lazy list of nutrition rows. NutritionalValuesDetailScreen collects uiState and hands its
 * fields to Content as lambdas, which are read inside the list builder and the effect. Content
 * maps each NutritionalItem variant to its own row composable and shows a lock icon instead of
 * some values when the user is not premium. It also watches which list indices are visible and
 * tells the view model when the row at disclaimerIndex comes into view. Taps on the premium banner
 * go to onPremiumClick.
 */
package com.zalravia.recipe.nutrition.ui

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.zalravia.core.ui.R
import com.zalravia.core.ui.compose.component.NavIcon
import com.zalravia.core.ui.compose.component.Scale
import com.zalravia.core.ui.compose.component.smallTopBar

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import unnamed.FoodButtonSize
import unnamed.FoodButtonStyle
import unnamed.FoodColors
import unnamed.FoodPrimaryButton
import unnamed.FoodTypography
import unnamed.NutritionalItem
import unnamed.NutritionalValuesViewModel

/**
 * The view model is the only source of state here, and onBack runs when the top bar's back icon is
 * tapped.
 */
@Composable
fun NutritionalValuesDetailScreen(
    viewModel: NutritionalValuesViewModel,
    onBack: () -> Unit,
) {
    // Each new value of uiState recomposes the code that reads it, through the delegated property.
    val uiState by viewModel.uiState.collectAsState()
    // Side padding is fixed at 16dp, while top and bottom padding come from the Scaffold so that
    // the first and last rows clear its bars.
    Scaffold(
        topBar = {
            smallTopBar(
                title = stringResource(R.string.recipedetails_nutritionscreen_headline),
                navIcon = NavIcon.Back,
                navClick = onBack
            )
        },
        content = { padding ->
            Content(
                items = { uiState.items },
                isLoading = { uiState.isLoading },
                isPremium = { uiState.isPremium },
                disclaimerIndex = { uiState.disclaimerIndex },
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = padding.calculateTopPadding(),
                    end = 16.dp,
                    bottom = padding.calculateBottomPadding()
                ),
                onPremiumClick = viewModel::onPremiumClick,
                onDisclaimerShown = viewModel::onDisclaimerShown
            )
        })
}

/**
 * Draws the list rows and reports disclaimer visibility, sharing one list state between the
 * LazyColumn and the LaunchedEffect.
 */
@Composable
private fun Content(
    contentPadding: PaddingValues,
    items: () -> List<NutritionalItem>,
    isLoading: () -> Boolean,
    isPremium: () -> Boolean,
    disclaimerIndex: () -> Int,
    onPremiumClick: () -> Unit,
    onDisclaimerShown: () -> Unit
) {
    // Scroll position is kept across recompositions, and the effect below reads its layout info.
    val listState = rememberLazyListState()
    LazyColumn(
        state = listState,
        contentPadding = contentPadding,
    ) {
        // Returning from the builder emits no rows, so the list stays blank while loading or when
        // there are no items. The visibility effect then never finds disclaimerIndex among the
        // visible indices.
        if (isLoading() || items().isEmpty()) return@LazyColumn
        // The index is joined to the hash code so that equal items, such as the repeated Divider
        // object, get different keys. For example, Divider at indices 3 and 7 gets "3-hashCode" and
        // "7-hashCode".
        itemsIndexed(
            items(),
            key = { i, item -> "$i-${item.hashCode()}" }
        ) { _, item ->
            when (item) {
                is NutritionalItem.CategoryHeader -> LabelItem(item.labelId)
                is NutritionalItem.NutrientItem -> ValueItem(item, isPremium())
                is NutritionalItem.VitaminItem -> ScaleItem(item, isPremium())
                is NutritionalItem.DisclaimerItem -> DisclaimerItem(item)
                is NutritionalItem.PremiumBanner -> PremiumBannerItem(onPremiumClick)
                // Divider is matched by equality rather than by type, so a single instance stands
                // for every divider row.
                NutritionalItem.Divider -> DividerItem()
            }
        }
    }

    // Reports once each time the disclaimer row scrolls into view
    LaunchedEffect(key1 = listState) {
        // The flow emits whenever the visible items change, for example during scrolling, and
        // disclaimerIndex() is read again on each emission. With the disclaimer at index 8,
        // visible indices 0..5 give false. Scrolling to 4..9 gives true, so onDisclaimerShown runs
        // once. Scrolling on to 5..10 is still true and is dropped by distinctUntilChanged.
        // Scrolling away and back makes it fire again.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .map { visibleItems -> visibleItems.map { it.index }.contains(disclaimerIndex()) }
            .distinctUntilChanged()
            .collect { isVisible -> if (isVisible) onDisclaimerShown() }
    }
}

/**
 * Shows the disclaimer label, then either an underlined teaser that can be tapped or the full
 * disclaimer text.
 */
@Composable
private fun DisclaimerItem(item: NutritionalItem.DisclaimerItem) {
    Column(
        modifier = Modifier.padding(vertical = 32.dp),
    ) {
        // The expanded flag is saved through rememberSaveable, so it survives recreation.
        var isExpanded by rememberSaveable { mutableStateOf(false) }
        Text(
            text = stringResource(id = item.labelId),
            color = FoodColors.bodyText(),
            style = FoodTypography.caption
        )
        // The two AnimatedVisibility blocks use opposite conditions, so the full text animates in
        // while the teaser animates out.
        AnimatedVisibility(visible = isExpanded) {
            Text(
                text = stringResource(item.fullDisclaimerId),
                modifier = Modifier.padding(top = 24.dp),
                color = FoodColors.bodyText(),
                style = FoodTypography.caption
            )
        }
        // The teaser's click handler only sets the flag to true, and nothing in this composable
        // sets it back.
        AnimatedVisibility(visible = isExpanded.not()) {
            Text(
                text = stringResource(id = item.teaserDisclaimerId),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .clickable { isExpanded = true },
                color = FoodColors.bodyText(),
                style = FoodTypography.caption.copy(textDecoration = TextDecoration.Underline)
            )
        }
    }
}

/**
 * Draws a full-width line in the divider color with an 8dp gap above it.
 */
@Composable
private fun DividerItem() {
    Divider(
        color = FoodColors.divider(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
    )
}

/**
 * Draws a category header from a string resource in the emphasized style.
 */
@Composable
private fun LabelItem(@StringRes labelId: Int) {
    Text(
        text = stringResource(id = labelId),
        modifier = Modifier.padding(vertical = 14.dp),
        color = FoodColors.primaryText(),
        style = FoodTypography.emphasized
    )
}

/**
 * Modifier order sets the layout: the 8dp bottom padding sits outside the rounded background, and
 * the 16dp padding applied after it insets the content inside the colored area.
 */
@Composable
private fun PremiumBannerItem(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .background(
                color = FoodColors.bannerBackground(),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Image(
                painter = painterResource(id = com.zalravia.recipe.R.drawable.img_lock),
                contentDescription = "Lock"
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                    text = stringResource(R.string.nutrition_detail_banner_headline),
                    color = FoodColors.primaryText(),
                    style = FoodTypography.headline
                )
                // The loading and compact flags are fixed to false, and a click only forwards to
                // onClick.
                FoodPrimaryButton(
                    text = stringResource(R.string.button_try_premium),
                    style = FoodButtonStyle.Filled(),
                    size = FoodButtonSize.Default,
                    loading = false,
                    compact = false,
                ) { onClick() }
            }
        }
    }
}


@Composable
private fun ScaleItem(item: NutritionalItem.VitaminItem, isPremium: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(item.labelId),
            modifier = Modifier.weight(1f),
            color = FoodColors.bodyText(),
            style = FoodTypography.body
        )
        // The premium check comes first, so non-premium users see the lock even when the value is
        // null. For a premium user, null shows "n/a" and a value such as 0.4 is drawn as a Scale.
        when {
            isPremium.not() -> LockItem()
            item.value == null -> Text(
                text = "n/a",
                color = FoodColors.secondaryText(),
                style = FoodTypography.body
            )
            else -> {
                // Scale gets the value through a lambda and is drawn in a fixed 70 by 10dp box.
                Scale(
                    { item.value },
                    modifier = Modifier
                        .size(width = 70.dp, height = 10.dp),
                )
            }
        }
    }
}

@Composable
private fun ValueItem(item: NutritionalItem.NutrientItem, isPremium: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = if (item.isSubItem) 14.dp else 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(item.labelId),
            modifier = Modifier.weight(1f),
            color = when (item.isSubItem) {
                true -> FoodColors.primaryText()
                false -> FoodColors.bodyText()
            },
            style = when (item.isSubItem) {
                true -> FoodTypography.emphasized
                false -> FoodTypography.body
            },
        )
        when {
            // Only non-sub items are locked for non-premium users. With isPremium false, a row
            // with isSubItem true still shows its formatted value, and a row with isSubItem false
            // shows LockItem.
            isPremium.not() && item.isSubItem.not() -> LockItem()
            else -> Text(
                text = item.value.formatted,
                color = FoodColors.secondaryText(),
                style = when (item.isSubItem) {
                    true -> FoodTypography.emphasized
                    false -> FoodTypography.body
                },
            )
        }
    }
}

/**
 * A 24dp lock icon tinted with the secondary text color, shown by ScaleItem and ValueItem in place
 * of a value.
 */
@Composable
private fun LockItem() {
    Image(
        modifier = Modifier.size(24.dp),
        painter = painterResource(id = R.drawable.ic_baseline_lock_24px),
        contentDescription = "Lock",
        colorFilter = ColorFilter.tint(FoodColors.secondaryText())
    )
}
