package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ButtonSize
import unnamed.ButtonStyle
import unnamed.DimensionConverter
import unnamed.FoodColors
import unnamed.renderButton

/**
 * Small rounded-corner demo: same backdrop box as the large card, but 64 units high and with a
 * small button.
 */
public object RoundedCornersSmallItem {
  @Composable
  public fun renderRoundedCornersSmallCard(itemScope: LazyItemScope) {
        val baseModifier = Modifier
        // Only this height, 64 instead of 80, and the small size separate it from the large card.
        val boxModifier = baseModifier.fillMaxWidth().height(DimensionConverter.toDp(64)).background(FoodColors.backgroundColor(FoodColors.colors()))
        Box(boxModifier) {
            renderButton(baseModifier.align(Alignment.Center).padding(horizontal = DimensionConverter.toDp(16)), text = "Rounded Corners Small", style = ButtonStyle.RoundedCorners(), size = ButtonSize.Small, fillWidth = false, outlined = false)
        }
  }

  public val content: @Composable LazyItemScope.() -> Unit = { renderRoundedCornersSmallCard(this) }
}
