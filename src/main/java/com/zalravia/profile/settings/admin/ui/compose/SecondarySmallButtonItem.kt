package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.renderButton

/**
 * Secondary style in the small size, selected by passing ButtonSize.Small where the plain
 * secondary item passes none.
 */
public object SecondarySmallButtonItem {
  @Composable
  public fun renderSecondarySmallButton(itemScope: LazyItemScope) {
        renderButton(text = "Secondary Small", style = ButtonStyle.Secondary(), size = ButtonSize.Small, fillWidth = false)
  }

  public val content: @Composable LazyItemScope.() -> Unit = { renderSecondarySmallButton(this) }
}
