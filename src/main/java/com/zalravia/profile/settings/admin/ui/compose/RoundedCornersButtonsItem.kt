package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.ButtonScope
import unnamed.h6
import unnamed.typography

/**
 * Section heading for the rounded-corner buttons; unlike the other items it draws text, not a
 * button, and ignores buttonScope.
 */
public object RoundedCornersButtonsItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderRoundedCornersButtons(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    // changed = 16 with a skipping composer reuses the previous output; 17 or 0 always re-runs the
    // heading.
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(-496741411, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-38.<anonymous> (ComposeButtonScreen.kt:317)")
      }
        // Only the label and typography.h6 are chosen here; the fixed 6 passed after the composer
        // does not depend on this item's own changed.
        Text(
            "Rounded Corners Buttons",
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            typography.h6,
            composer,
            6,
            0,
            65534)
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderRoundedCornersButtons(buttonScope, composer, changed)
  }
}
