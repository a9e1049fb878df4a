package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.h6
import unnamed.typography

/**
 * Section heading for the rounded-corner buttons; unlike the other items it draws text, not a
 * button, and ignores itemScope.
 */
public object RoundedCornersButtonsItem {
  @Composable
  public fun renderRoundedCornersButtons(itemScope: LazyItemScope) {
        Text(
            "Rounded Corners Buttons",
            style = typography.h6)
  }

  public val content: @Composable LazyItemScope.() -> Unit = { renderRoundedCornersButtons(this) }
}
