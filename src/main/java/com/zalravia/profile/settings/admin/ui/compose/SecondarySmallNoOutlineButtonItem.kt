package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.renderButton

/**
 * Secondary small button without its outline; it passes the same style and size as the
 * plain small item.
 */
public object SecondarySmallNoOutlineButtonItem {
  @Composable
  public fun renderSecondarySmallNoOutlineButton(itemScope: LazyItemScope) {
        renderButton(text = "Secondary Small no outline", style = ButtonStyle.Secondary(), size = ButtonSize.Small, outlined = false, fillWidth = false)
  }

  public val content: @Composable LazyItemScope.() -> Unit = { renderSecondarySmallNoOutlineButton(this) }
}
