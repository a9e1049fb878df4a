/*
 * Renders the secondary icon button in its disabled load state and exposes it as a lazy-list item
 * through content.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import com.zalravia.core.ui.R
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

/**
 * Disabled variant of the secondary icon button, sharing its icon and default size.
 */
public object SecondaryIconDisabledButtonItem {
  @Composable
  public fun renderSecondaryIconDisabledButton(itemScope: LazyItemScope) {
        // This matches the plain secondary icon item in style, icon and default size; only state =
        // LoadState.Disabled and the label differ.
        renderButton(text = "Secondary Icon Disabled", state = LoadState.Disabled, style = ButtonStyle.Secondary(), icon = R.drawable.ic_email_black_24dp)
  }

  public val content: @Composable LazyItemScope.() -> Unit = { renderSecondaryIconDisabledButton(this) }
}
