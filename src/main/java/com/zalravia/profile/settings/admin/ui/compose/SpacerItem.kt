/*
 * Inserts a fixed 16-unit vertical gap as a lazy-list item; content forwards its receiver to
 * renderSpacer.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.DimensionConverter

/**
 * Vertical gap between sections; draws nothing else and ignores itemScope.
 */
public object SpacerItem {
  @Composable
  public fun renderSpacer(itemScope: LazyItemScope) {
        // Only the height is set, so the spacer's width comes from whatever layout the list gives
        // it.
        Spacer(Modifier.height(DimensionConverter.toDp(16)))
  }

  public val content: @Composable LazyItemScope.() -> Unit = { renderSpacer(this) }
}
