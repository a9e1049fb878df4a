/*
 * Despite its name, this draws no button, only the "Round Buttons" heading in typography.h6 above
 * the ThumbsButtonsRow entry.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import unnamed.h6
import unnamed.typography

val RoundButtonsItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Round Buttons",
        style = typography.h6
    )
}
