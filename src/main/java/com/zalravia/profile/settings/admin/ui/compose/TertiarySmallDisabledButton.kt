/*
 * Holds one composable lambda that renders a small, disabled tertiary button without full width.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

internal object TertiarySmallDisabledButton {
    /**
     * It is the same as TertiarySmallButton plus LoadState.Disabled, and the label text is the
     * only other difference.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Tertiary Small Disabled",
            state = LoadState.Disabled,
            style = ButtonStyle.Tertiary(),
            size = ButtonSize.Small,
            fillWidth = false
        )
    }
}
