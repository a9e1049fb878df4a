/*
 * Draws a large rounded-corner button centred on a full-width coloured strip, and exposes it
 * through content so a lazy list can place it as a single item.
 */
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
 * Large rounded-corner demo: a button placed on a coloured backdrop box 80 units high, laid out by
 * a Box.
 */
public object RoundedCornersLargeItem {
  @Composable
  public fun renderRoundedCornersLargeCard(itemScope: LazyItemScope) {
        // The box and the button modifiers both start from this bare Modifier, so the button gets
        // none of the strip's width, height or background.
        val baseModifier = Modifier
        // Height 80 is what separates this card from the small one, which uses 64; the background
        // colour comes from FoodColors.
        val boxModifier = baseModifier.fillMaxWidth().height(DimensionConverter.toDp(80)).background(FoodColors.backgroundColor(FoodColors.colors()))
        Box(boxModifier) {
            // align is available only inside the Box scope and centres the button; the 16-unit
            // horizontal padding keeps it clear of the strip's sides.
            renderButton(baseModifier.align(Alignment.Center).padding(horizontal = DimensionConverter.toDp(16)), text = "Rounded Corners Large", style = ButtonStyle.RoundedCorners(), size = ButtonSize.Large, outlined = false)
        }
  }

  public val content: @Composable LazyItemScope.() -> Unit = { renderRoundedCornersLargeCard(this) }
}
