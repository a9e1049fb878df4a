/*
 * Renders a secondary-style button with the email drawable as its icon, and leaves the size to
 * renderButton's default because none is passed.
 */
package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composable
import com.zalravia.core.ui.R
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonStyle
import unnamed.renderButton

/**
 * Secondary button with a leading email icon and no explicit size.
 */
public object SecondaryIconButtonItem {
  @Composable
  public fun renderSecondaryIconButton(itemScope: LazyItemScope) {
        renderButton(text = "Secondary Icon ", style = ButtonStyle.Secondary(), icon = R.drawable.ic_email_black_24dp)
  }

  /**
   * The receiver is passed on as itemScope but is never read, so the item looks the same wherever
   * the list places it.
   */
  public val content: @Composable LazyItemScope.() -> Unit = { renderSecondaryIconButton(this) }
}
