package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

/**
 * Fixed content for one entry of the button screen, usable as a LazyItemScope composable; itemScope is
 * never read.
 */
public object SecondaryDisabledButtonItem {
  @Composable
  public fun renderSecondaryDisabledButton(itemScope: LazyItemScope) {
        renderButton(text = "Secondary Disabled", state = LoadState.Disabled, style = ButtonStyle.Secondary())
  }

  public val content: @Composable LazyItemScope.() -> Unit = { renderSecondaryDisabledButton(this) }
}
