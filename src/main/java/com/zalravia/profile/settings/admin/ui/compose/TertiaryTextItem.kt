package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import unnamed.h6
import unnamed.typography

/**
 * Section heading. In the column it follows TertiarySpacerItem, which widens the gap above it.
 */
val TertiaryTextItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Tertiary",
        style = typography.h6
    )
}
