package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import unnamed.ButtonScope
import unnamed.ButtonStyle
import unnamed.renderButton

internal object TertiaryButton {
    /**
     * Runs only inside a ButtonScope; any argument left out takes renderButton's default.
     */
    val content: @Composable ButtonScope.() -> Unit = {
        renderButton(
            text = "Tertiary",
            style = ButtonStyle.Tertiary()
        )
    }
}
