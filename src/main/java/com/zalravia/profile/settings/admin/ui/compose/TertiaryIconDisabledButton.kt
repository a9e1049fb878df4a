/*
 * Holds one composable lambda that renders a disabled tertiary button with the email drawable
 * icon.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import com.zalravia.core.ui.R
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

internal object TertiaryIconDisabledButton {
    /**
     * It matches TertiaryIconButton apart from the label and the LoadState.Disabled argument.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Tertiary Icon Disabled",
            state = LoadState.Disabled,
            style = ButtonStyle.Tertiary(),
            icon = R.drawable.ic_email_black_24dp
        )
    }
}
