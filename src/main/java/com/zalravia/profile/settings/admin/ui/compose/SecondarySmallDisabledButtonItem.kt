/*
 * Renders a secondary button that is both small and disabled, and offers it to a lazy list through
 * content.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

/**
 * Small secondary button shown disabled, combining the Disabled load state with the small size.
 */
public object SecondarySmallDisabledButtonItem {
  @Composable
  public fun renderSecondarySmallDisabledButton(itemScope: LazyItemScope) {
        // This combines the arguments of the plain small item with state = LoadState.Disabled, and
        // keeps fillWidth = false as every small item does.
        renderButton(text = "Secondary Small Disabled", state = LoadState.Disabled, style = ButtonStyle.Secondary(), size = ButtonSize.Small, fillWidth = false)
  }

  public val content: @Composable LazyItemScope.() -> Unit = { renderSecondarySmallDisabledButton(this) }
}
