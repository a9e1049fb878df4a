/*
 * List entry showing a Secondary-style button in LoadState.Loading with a trailing email icon.
 * Unlike the disabled samples, enabled is not passed, so it keeps Button's default.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zalravia.core.ui.R
import unnamed.Button
import unnamed.ButtonStyle
import unnamed.LoadState

val SecondaryIconLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Button(
        text = "Secondary Icon Loading",
        loadState = LoadState.Loading,
        style = ButtonStyle.Secondary(),
        trailingIconResId = R.drawable.ic_email_black_24dp
    )
}
