/*
 * Holds one composable lambda that renders a disabled tertiary button with outlined set to false.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

internal object TertiaryDisabledNoOutlineButton {
    /**
     * It combines the disabled state of TertiaryDisabledButton with the outline switch of
     * TertiaryNoOutlineButton.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Tertiary Disabled no outline",
            state = LoadState.Disabled,
            style = ButtonStyle.Tertiary(),
            outlined = false
        )
    }
}
