package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.ButtonScope
import unnamed.ButtonShape
import unnamed.ButtonStyle
import unnamed.renderButton

/**
 * Secondary small button labelled as having no outline; it passes the same style and shape as the
 * plain small item.
 */
public object SecondarySmallNoOutlineButtonItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderSecondarySmallNoOutlineButton(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    // Bit 0 of changed set means recomposition is forced, so the skip check fails whatever the
    // composer reports.
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(-1815995363, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-16.<anonymous> (ComposeButtonScreen.kt:152)")
      }
        // Differs from the plain small item only in the label, the flag word 0x1b0030 versus
        // 0x180030 (difference 0x30000), and the trailing 1925 versus 1957.
        renderButton(null, "Secondary Small no outline", null, ButtonStyle.Secondary(), ButtonShape.Rounded, false, false, null, null, false, null, composer, (ButtonStyle.Secondary.stability shl 9) or 0x1b0030 or (ButtonShape.Rounded.stability shl 12), 0, 1925)
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderSecondarySmallNoOutlineButton(buttonScope, composer, changed)
  }
}
