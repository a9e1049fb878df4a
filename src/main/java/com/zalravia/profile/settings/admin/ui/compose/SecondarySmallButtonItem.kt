package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import unnamed.ButtonScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.renderButton

/**
 * Secondary style in the small size, selected by passing ButtonSize.Small where the plain
 * secondary item passes none.
 */
public object SecondarySmallButtonItem {
  @Composable
  public fun renderSecondarySmallButton(buttonScope: ButtonScope) {
        renderButton(text = "Secondary Small", style = ButtonStyle.Secondary(), size = ButtonSize.Small, fillWidth = false)
  }

  public val content: @Composable ButtonScope.() -> Unit = { renderSecondarySmallButton(this) }
}
