package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import unnamed.ButtonScope
import unnamed.ButtonShape
import unnamed.ButtonStyle
import unnamed.LoadState
import unnamed.renderButton

/**
 * Small secondary button shown disabled, combining the Disabled load state with the Rounded shape.
 */
public object SecondarySmallDisabledButtonItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderSecondarySmallDisabledButton(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    // A changed value with bit 0 set always re-runs this body, even when the composer could skip.
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(821863676, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-17.<anonymous> (ComposeButtonScreen.kt:161)")
      }
        // Three stability fields are packed into changed here: load state at shl 6, style at shl
        // 9, shape at shl 12, so none overlap.
        renderButton(null, "Secondary Small Disabled", LoadState.Disabled, ButtonStyle.Secondary(), ButtonShape.Rounded, false, false, null, null, false, null, composer, (LoadState.Disabled.stability shl 6) or 0x180030 or (ButtonStyle.Secondary.stability shl 9) or (ButtonShape.Rounded.stability shl 12), 0, 1953)
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderSecondarySmallDisabledButton(buttonScope, composer, changed)
  }
}
