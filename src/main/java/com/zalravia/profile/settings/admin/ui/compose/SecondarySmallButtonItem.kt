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
 * Secondary style in the small size, selected by passing ButtonShape.Rounded where the plain
 * secondary item passes null.
 */
public object SecondarySmallButtonItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderSecondarySmallButton(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(-158887106, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-15.<anonymous> (ComposeButtonScreen.kt:144)")
      }
        // The shape's stability sits at shl 12 next to the style's at shl 9; a null shape
        // contributes no bits.
        renderButton(null, "Secondary Small", null, ButtonStyle.Secondary(), ButtonShape.Rounded, false, false, null, null, false, null, composer, (ButtonStyle.Secondary.stability shl 9) or 0x180030 or (ButtonShape.Rounded.stability shl 12), 0, 1957)
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderSecondarySmallButton(buttonScope, composer, changed)
  }
}
