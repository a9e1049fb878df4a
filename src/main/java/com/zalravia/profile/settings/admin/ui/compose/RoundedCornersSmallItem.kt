package com.zalravia.profile.settings.admin.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.e
import androidx.compose.ui.node.ComposeUiNode
import unnamed.ButtonScope
import unnamed.ButtonShape
import unnamed.ButtonStyle
import unnamed.ComposerHelper
import unnamed.ComposerUpdater
import unnamed.DimensionConverter
import unnamed.FoodColors
import unnamed.LayoutAlignment
import unnamed.renderButton

/**
 * Small rounded-corner demo: same backdrop box as the large card, but 64 units high and with a
 * Rounded button shape.
 */
public object RoundedCornersSmallItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderRoundedCornersSmallCard(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(484009371, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-40.<anonymous> (ComposeButtonScreen.kt:343)")
      }
        val baseModifier = Modifier
        // Only this height, 64 instead of 80, and the shape separate it from the large card.
        val boxModifier = baseModifier.h().i(DimensionConverter.toDp(64)).background(FoodColors.backgroundColor(FoodColors.colors()))
        val alignment = LayoutAlignment.Companion
        val measurePolicy = g(alignment.defaultAlignment, false)
        val compositeKeyHash = ComposerHelper.compositeKeyHash(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.e(boxModifier)
        val uiNode = ComposeUiNode.Companion
        val factory = uiNode.Constructor
        // Emits the layout node of the background box by hand
        if (composer.applier == null) {
          ComposerHelper.invalidApplier()
        }
        // Paired with endNode below; every path through this block must reach it.
        composer.startReusableNode()
        // A new node is created only while inserting; on recomposition the existing node is
        // reused.
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.useNode()
        }
        val updater = ComposerUpdater.create(composer)
        ComposerUpdater.set(updater, measurePolicy, uiNode.SetMeasurePolicy)
        ComposerUpdater.set(updater, localMap, uiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = uiNode.SetCompositeKeyHash
        // Skips the hash update when reusing a node whose remembered hash already matches.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
          updater.updateRememberedValue(compositeKeyHash)
          updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        // The modifier goes last, after measure policy, locals and key hash.
        ComposerUpdater.set(updater, materializedModifier, uiNode.SetModifier)
        // align needs box scope, hence BoxScopeInstance; the Rounded shape stability is packed at
        // shl 12.
        renderButton(BoxScopeInstance.run { baseModifier.align(alignment.buttonAlignment) }.padding(horizontal = DimensionConverter.toDp(16)), "Rounded Corners Small", null, ButtonStyle.RoundedCorners(), ButtonShape.Rounded, false, false, null, null, false, null, composer, (ButtonStyle.RoundedCorners.stability shl 9) or 0x1b0030 or (ButtonShape.Rounded.stability shl 12), 0, 1924)
        // Ends the backdrop node so the button stays its single child.
        composer.endNode()
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderRoundedCornersSmallCard(buttonScope, composer, changed)
  }
}
