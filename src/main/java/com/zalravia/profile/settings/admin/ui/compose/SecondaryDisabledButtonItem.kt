package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import unnamed.ButtonScope
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

/**
 * Fixed content for one entry of the button screen, usable as a ButtonScope composable; buttonScope is
 * never read.
 */
public object SecondaryDisabledButtonItem {
  @Composable
  public fun renderSecondaryDisabledButton(buttonScope: ButtonScope) {
        renderButton(text = "Secondary Disabled", state = LoadState.Disabled, style = ButtonStyle.Secondary())
  }

  public val content: @Composable ButtonScope.() -> Unit = { renderSecondaryDisabledButton(this) }
}
