/*
 * Holds one composable lambda that renders a disabled tertiary button through renderButton.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

internal object TertiaryDisabledButton {
    /**
     * It differs from TertiaryButton only in its label and in passing LoadState.Disabled.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Tertiary Disabled",
            state = LoadState.Disabled,
            style = ButtonStyle.Tertiary()
        )
    }
}
