package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import unnamed.ButtonScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.renderButton

internal object TertiarySmallNoOutlineButton {
    /**
     * Small, unoutlined and not filling the width; all three are set explicitly, and style stays
     * Tertiary.
     */
    val content: @Composable ButtonScope.() -> Unit = {
        renderButton(
            text = "Tertiary Small no outline",
            style = ButtonStyle.Tertiary(),
            size = ButtonSize.Small,
            outlined = false,
            fillWidth = false
        )
    }
}
