package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * Only top and bottom come from innerPadding, while start and end use a fixed 16dp. As
 * contentPadding, it scrolls with the items instead of clipping them.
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
        item(content = ButtonScreenItem1)
        // Items render in list order, so headings must stay directly before the samples they
        // label.
        item(content = PrimaryTextItem2)
        item(content = ButtonScreenItem3)
        item(content = ButtonScreenItem4)
        item(content = PrimarySmallDisabledItem)
        item(content = PrimaryIconItem)
        item(content = ButtonScreenItem7)
        item(content = ButtonScreenItem8)
        item(content = ButtonScreenItem9)
        item(content = ButtonScreenItem10)
        item(content = ButtonScreenItem11)
        item(content = ButtonScreenItem12)
        item(content = ButtonScreenItem13)
        item(content = ButtonScreenItem14)
        item(content = ButtonScreenItem15)
        item(content = ButtonScreenItem16)
        item(content = ButtonScreenItem17)
        item(content = ButtonScreenItem18)
        item(content = ButtonScreenItem19)
        item(content = SecondaryIconLoadingItem)
        // Adds a 16dp spacer between two 16dp spacedBy gaps, giving 48dp before the Tertiary
        // heading.
        item(content = SpacerItem2)
        item(content = TertiaryTextItem)
        item(content = ButtonScreenItem23)
        item(content = ButtonScreenItem24)
        item(content = ButtonScreenItem25)
        item(content = ButtonScreenItem26)
        item(content = ButtonScreenItem27)
        item(content = ButtonScreenItem28)
        item(content = ButtonScreenItem29)
        item(content = ButtonScreenItem30)
        item(content = ButtonScreenItem31)
        item(content = ButtonScreenItem32)
        item(content = ButtonScreenItem33)
        item(content = ButtonScreenItem34)
        item(content = ButtonScreenItem35)
        item(content = ButtonScreenItem36)
        item(content = ButtonScreenItem37)
        item(content = ButtonScreenItem38)
        item(content = ButtonScreenItem39)
        item(content = ButtonScreenItem40)
        item(content = ButtonScreenItem41)
        // Must stay immediately before ThumbsButtonsRow.
        item(content = RoundButtonsItem)
        item(content = ThumbsButtonsRow)
    }
}
