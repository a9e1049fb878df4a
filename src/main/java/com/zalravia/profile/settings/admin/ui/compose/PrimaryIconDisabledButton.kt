/*
 * Holds one composable lambda that renders a disabled primary button with the email drawable as
 * its icon.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import com.zalravia.core.ui.R
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

internal object PrimaryIconDisabledButton {
    /**
     * The icon argument is a drawable resource ID taken from the core UI module's R class.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        renderButton(
            text = "Primary Icon Disabled",
            state = LoadState.Disabled,
            style = ButtonStyle.Primary(),
            icon = R.drawable.ic_email_black_24dp
        )
    }
}
