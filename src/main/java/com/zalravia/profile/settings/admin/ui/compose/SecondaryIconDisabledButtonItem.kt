package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalravia.core.ui.R
import unnamed.ButtonScope
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

/**
 * Disabled variant of the secondary icon button, sharing its icon and null shape.
 */
public object SecondaryIconDisabledButtonItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderSecondaryIconDisabledButton(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    // Bit 0 of changed set always rules out skipping.
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(1802614458, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-19.<anonymous> (ComposeButtonScreen.kt:177)")
      }
        // Adds the Disabled stability at shl 6 to the icon item's flags; the trailing 1905 differs
        // from that item's 1909.
        renderButton(null, "Secondary Icon Disabled", LoadState.Disabled, ButtonStyle.Secondary(), null, false, false, R.drawable.ic_email_black_24dp, null, false, null, composer, (LoadState.Disabled.stability shl 6) or 0x30 or (ButtonStyle.Secondary.stability shl 9), 0, 1905)
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderSecondaryIconDisabledButton(buttonScope, composer, changed)
  }
}
