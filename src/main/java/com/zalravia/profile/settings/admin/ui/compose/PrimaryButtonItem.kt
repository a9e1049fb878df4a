/*
 * List entry drawing one "Primary" button in ButtonStyle.Primary, with every other Button argument
 * left at its default.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.Button
import unnamed.ButtonStyle

val PrimaryButtonItem: @Composable LazyItemScope.() -> Unit = {
    Button(
        text = "Primary",
        style = ButtonStyle.Primary()
    )
}
