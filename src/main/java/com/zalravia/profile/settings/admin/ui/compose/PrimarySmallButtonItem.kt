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
 * Primary style in the small size; mirrors the secondary small item with only the style swapped.
 */
public object PrimarySmallButtonItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderPrimarySmallButton(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    // With changed = 16 and a skipping composer the previous output stays; any other pattern
    // re-runs renderButton.
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(154930434, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-4.<anonymous> (ComposeButtonScreen.kt:59)")
      }
        // The Primary stability takes the same shl 9 slot the secondary items use, and the shape
        // again sits at shl 12.
        renderButton(null, "Primary Small", null, ButtonStyle.Primary(), ButtonShape.Rounded, false, false, null, null, false, null, composer, (ButtonStyle.Primary.stability shl 9) or 0x180030 or (ButtonShape.Rounded.stability shl 12), 0, 1957)
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderPrimarySmallButton(buttonScope, composer, changed)
  }
}
