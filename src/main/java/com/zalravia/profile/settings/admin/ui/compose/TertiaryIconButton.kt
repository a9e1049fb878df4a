/*
 * Holds one composable lambda that renders a tertiary button carrying the email drawable icon, in
 * renderButton's default state.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import com.zalravia.core.ui.R
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.renderButton

internal object TertiaryIconButton {
    /**
     * TertiaryIconDisabledButton passes the same icon resource ID separately, so changing it here
     * does not change that one.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Tertiary Icon ",
            style = ButtonStyle.Tertiary(),
            icon = R.drawable.ic_email_black_24dp
        )
    }
}
