/*
 * Holds one composable lambda that renders a disabled primary button through renderButton.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

internal object PrimaryDisabledButton {
    /**
     * It needs a LazyItemScope receiver, and the size, icon and outline arguments fall back to
     * renderButton's defaults.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Primary Disabled",
            state = LoadState.Disabled,
            style = ButtonStyle.Primary()
        )
    }
}
