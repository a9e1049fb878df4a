package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import unnamed.ButtonScope
import unnamed.h6
import unnamed.typography

/**
 * Section heading for the rounded-corner buttons; unlike the other items it draws text, not a
 * button, and ignores buttonScope.
 */
public object RoundedCornersButtonsItem {
  @Composable
  public fun renderRoundedCornersButtons(buttonScope: ButtonScope) {
        Text(
            "Rounded Corners Buttons",
            style = typography.h6)
  }

  public val content: @Composable ButtonScope.() -> Unit = { renderRoundedCornersButtons(this) }
}
