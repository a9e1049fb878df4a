package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.renderButton

internal object TertiaryButton {
    /**
     * Runs only inside a LazyItemScope; any argument left out takes renderButton's default.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Tertiary",
            style = ButtonStyle.Tertiary()
        )
    }
}
