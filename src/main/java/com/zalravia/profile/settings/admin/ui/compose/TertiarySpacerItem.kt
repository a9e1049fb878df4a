/*
 * List entry that is only a 16.dp blank spacer. With the column's 16.dp spacedBy gaps on each
 * side, the break before the Tertiary heading grows to 16 + 16 + 16 = 48.dp.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val TertiarySpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(16.dp))
}
