/*
 * Holds one composable lambda that renders a small tertiary button that does not ask for full
 * width.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.renderButton

internal object TertiarySmallButton {
    /**
     * Each small variant here also passes fillWidth = false, so both arguments change together.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Tertiary Small",
            style = ButtonStyle.Tertiary(),
            size = ButtonSize.Small,
            fillWidth = false
        )
    }
}
