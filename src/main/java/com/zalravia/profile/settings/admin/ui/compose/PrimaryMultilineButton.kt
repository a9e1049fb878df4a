package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.renderMultilineButton

internal object PrimaryMultilineButton {
    /**
     * Takes its two strings positionally and, like the others, needs a LazyItemScope receiver.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderMultilineButton("Primary", "Multiline")
    }
}
