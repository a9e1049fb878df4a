/*
 * List entry showing the small Primary button in its disabled look. enabled is false and loadState
 * is LoadState.Disabled, and the two are set together.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.Button
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.LoadState

val PrimarySmallDisabledItem: @Composable LazyItemScope.() -> Unit = {
    Button(
        text = "Primary Small Disabled",
        loadState = LoadState.Disabled,
        style = ButtonStyle.Primary(),
        size = ButtonSize.Small,
        enabled = false
    )
}
