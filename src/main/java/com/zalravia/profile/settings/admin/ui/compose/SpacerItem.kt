package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import unnamed.ButtonScope
import unnamed.DimensionConverter
import unnamed.SpacerCompat

/**
 * Vertical gap between sections; draws nothing else and ignores buttonScope.
 */
public object SpacerItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderSpacer(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    // changed = 16 with a skipping composer keeps the old spacer.
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(-1612633915, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-41.<anonymous> (ComposeButtonScreen.kt:362)")
      }
        // The spacer always receives 6 as its flags, whatever this item's own changed holds.
        SpacerCompat(Modifier.i(DimensionConverter.toDp(16)),
            composer, 6)
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderSpacer(buttonScope, composer, changed)
  }
}
