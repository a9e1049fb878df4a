package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalravia.core.ui.R
import unnamed.ButtonScope
import unnamed.ButtonStyle
import unnamed.renderButton

/**
 * Secondary button with a leading email icon and no explicit shape.
 */
public object SecondaryIconButtonItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderSecondaryIconButton(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    // Skip needs bit 0 clear and bit 4 set in changed, as with 16.
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(-835244581, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-18.<anonymous> (ComposeButtonScreen.kt:170)")
      }
        // The label keeps its trailing space as written; the null shape leaves changed with only
        // the style stability and 0x30.
        renderButton(null, "Secondary Icon ", null, ButtonStyle.Secondary(), null, false, false, R.drawable.ic_email_black_24dp, null, false, null, composer, (ButtonStyle.Secondary.stability shl 9) or 0x30, 0, 1909)
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderSecondaryIconButton(buttonScope, composer, changed)
  }
}
