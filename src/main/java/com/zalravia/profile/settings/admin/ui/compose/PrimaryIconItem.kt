package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zalravia.core.ui.R
import unnamed.Button
import unnamed.ButtonStyle

/**
 * Same Primary style as PrimaryButtonItem, plus a trailing email icon and no load state.
 */
val PrimaryIconItem: @Composable LazyItemScope.() -> Unit = {
    Button(
        text = "Primary Icon ",
        style = ButtonStyle.Primary(),
        trailingIconResId = R.drawable.ic_email_black_24dp
    )
}
