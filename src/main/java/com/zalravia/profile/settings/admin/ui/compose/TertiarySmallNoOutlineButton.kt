/*
 * Holds one composable lambda that renders a small tertiary button with no outline and no full
 * width.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.renderButton

internal object TertiarySmallNoOutlineButton {
    /**
     * Its arguments match TertiarySmallNoOutlineButtonSecond except for the capital S in the
     * label.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Tertiary Small no outline",
            style = ButtonStyle.Tertiary(),
            size = ButtonSize.Small,
            outlined = false,
            fillWidth = false
        )
    }
}
