/*
 * Builds the scrollable button showcase as one lazy list. Each entry is a composable lambda that
 * fills one item slot. Samples come grouped as Primary, Secondary, Tertiary, rounded-corner and
 * round buttons, with heading text and spacer items between the groups. The order of the item
 * calls below is the order on screen, and only the entries that are visible get composed.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * Only the top and bottom of innerPadding are used. Start and end are a fixed 16.dp, so any
 * horizontal inset carried in innerPadding is not applied to the list.
 */
val ButtonSamplesLazyColumn: @Composable (PaddingValues) -> Unit = { innerPadding ->
    LazyColumn(
        contentPadding = PaddingValues(
            start = 16.dp,
            top = innerPadding.calculateTopPadding(),
            end = 16.dp,
            bottom = innerPadding.calculateBottomPadding()
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Showcase items, in screen order
        item(content = PrimaryTextItem)
        // No item is given a key, so every entry is identified by its position. Inserting,
        // removing or moving one call changes the identity of every entry after it.
        item(content = PrimaryButtonItem)
        item(content = PrimaryDisabledButton.content)
        item(content = PrimarySmallButtonItem.content)
        item(content = PrimarySmallDisabledItem)
        item(content = PrimaryIconItem)
        item(content = PrimaryIconDisabledButton.content)
        item(content = ComposeButtonScreenItemsHolder)
        item(content = PrimaryMultilineButton.content)
        item(content = Spacer16Item)
        item(content = SecondaryTextItem)
        item(content = SecondaryButtonItem)
        item(content = SecondaryNoOutlineItem)
        item(content = SecondaryDisabledButtonItem.content)
        item(content = SecondarySmallButtonItem.content)
        item(content = SecondarySmallNoOutlineButtonItem.content)
        item(content = SecondarySmallDisabledButtonItem.content)
        item(content = SecondaryIconButtonItem.content)
        item(content = SecondaryIconDisabledButtonItem.content)
        item(content = SecondaryIconLoadingItem)
        item(content = TertiarySpacerItem)
        item(content = TertiaryTextItem)
        item(content = TertiaryButton.content)
        item(content = TertiaryNoOutlineButton.content)
        item(content = TertiaryDisabledButton.content)
        item(content = TertiaryDisabledNoOutlineButton.content)
        item(content = TertiarySmallButton.content)
        item(content = TertiarySmallNoOutlineButton.content)
        item(content = TertiarySmallNoOutlineButtonSecond.content)
        item(content = TertiarySmallDisabledButton.content)
        item(content = TertiaryDisabledSmallItem)
        item(content = TertiaryIconButton.content)
        item(content = TertiaryIconItem)
        item(content = TertiaryIconDisabledButton.content)
        item(content = TertiaryIconDisabledItem)
        item(content = TertiaryIconLoadingItem)
        item(content = Spacer16SecondItem)
        item(content = RoundedCornersButtonsItem.content)
        item(content = RoundedCornersLargeItem.content)
        item(content = RoundedCornersSmallItem.content)
        item(content = SpacerItem.content)
        item(content = RoundButtonsItem)
        // ThumbsButtonsRow comes last. Its own 16.dp padding adds to the 16.dp spacedBy gap above
        // it and to the bottom inset below it.
        item(content = ThumbsButtonsRow)
    }
}
