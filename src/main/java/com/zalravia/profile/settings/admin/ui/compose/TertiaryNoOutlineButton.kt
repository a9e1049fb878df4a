/*
 * Holds one composable lambda that renders a tertiary button with outlined set to false.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.renderButton

internal object TertiaryNoOutlineButton {
    /**
     * State, icon and size are left out, so renderButton's defaults apply to them.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Tertiary no outline",
            style = ButtonStyle.Tertiary(),
            outlined = false
        )
    }
}
