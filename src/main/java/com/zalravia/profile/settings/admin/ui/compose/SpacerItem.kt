package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.ButtonScope
import unnamed.DimensionConverter

/**
 * Vertical gap between sections; draws nothing else and ignores buttonScope.
 */
public object SpacerItem {
  @Composable
  public fun renderSpacer(buttonScope: ButtonScope) {
        Spacer(Modifier.height(DimensionConverter.toDp(16)))
  }

  public val content: @Composable ButtonScope.() -> Unit = { renderSpacer(this) }
}
