/*
 * Supplies one fixed primary button in the small size as a lazy-list item; content forwards its
 * LazyItemScope receiver, which the render method never reads.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.renderButton

public object PrimarySmallButtonItem {
  @Composable
  public fun renderPrimarySmallButton(itemScope: LazyItemScope) {
        // fillWidth = false is passed alongside ButtonSize.Small, as in every small-size item in
        // this package.
        renderButton(text = "Primary Small", style = ButtonStyle.Primary(), size = ButtonSize.Small, fillWidth = false)
  }

  public val content: @Composable LazyItemScope.() -> Unit = { renderPrimarySmallButton(this) }
}
