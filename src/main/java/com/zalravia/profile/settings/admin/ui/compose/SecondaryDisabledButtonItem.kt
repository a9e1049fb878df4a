package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.ButtonScope
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

/**
 * Fixed content for one entry of the button screen, usable wherever a (ButtonScope, Composer, Int)
 * lambda is expected; buttonScope is never read.
 */
public object SecondaryDisabledButtonItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderSecondaryDisabledButton(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    // Skips only when changed has bit 0 clear and bit 4 set (e.g. 16) and the composer allows it;
    // bit 0 set always forces the body to run.
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(1498221151, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-14.<anonymous> (ComposeButtonScreen.kt:137)")
      }
        renderButton(null, "Secondary Disabled",
            LoadState.Disabled,
            ButtonStyle.Secondary(),
            null,
            false,
            false,
            null,
            null,
            false,
            null,
            composer,
            (LoadState.Disabled.stability shl 6) or 0x30 or (ButtonStyle.Secondary.stability shl 9),
            0,
            2033)
      // End is guarded by the same check as start, so the trace pair stays balanced.
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderSecondaryDisabledButton(buttonScope, composer, changed)
  }
}
