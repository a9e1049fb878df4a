/*
 * Holds one composable lambda that renders a small tertiary button with outlined and fillWidth set
 * to false.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.renderButton

internal object TertiarySmallNoOutlineButtonSecond {
    /**
     * It passes the same style, size and flags as TertiarySmallNoOutlineButton, and only the
     * lowercase "small" in the label differs.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Tertiary small no outline",
            style = ButtonStyle.Tertiary(),
            size = ButtonSize.Small,
            outlined = false,
            fillWidth = false
        )
    }
}
