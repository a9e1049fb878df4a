package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import unnamed.ButtonScope
import unnamed.renderMultilineButton

internal object PrimaryMultilineButton {
    /**
     * Takes its two strings positionally and, like the others, needs a ButtonScope receiver.
     */
    val content: @Composable ButtonScope.() -> Unit = {
        renderMultilineButton("Primary", "Multiline")
    }
}
