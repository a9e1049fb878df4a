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
 * Large rounded-corner demo: a button placed on a coloured backdrop box 80 units high, laid out by
 * a box node emitted inline.
 */
public object RoundedCornersLargeItem : (ButtonScope, Composer, Int) -> Unit {
  public fun renderRoundedCornersLargeCard(
    buttonScope: ButtonScope,
    composer: Composer,
    changed: Int,
  ) {
    if (changed and 0x11 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
          traceEventStart(2141117628, changed, -1,
            "com.zalravia.profile.settings.admin.ui.compose.ComposableSingletons\$ComposeButtonScreenKt.lambda-39.<anonymous> (ComposeButtonScreen.kt:324)")
      }
        val baseModifier = Modifier
        // Height goes through DimensionConverter.toDp(80); the small card uses 64, everything else
        // matches.
        val boxModifier = baseModifier.h().i(DimensionConverter.toDp(80)).background(FoodColors.backgroundColor(FoodColors.colors()))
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
        // startReusableNode here must be matched by endNode after the button; a missing end leaves
        // the group open.
        composer.startReusableNode()
        // First composition creates the node from the factory; later passes reuse the existing
        // one.
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.useNode()
        }
        val updater = ComposerUpdater.create(composer)
        ComposerUpdater.set(updater, measurePolicy, uiNode.SetMeasurePolicy)
        ComposerUpdater.set(updater, localMap, uiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = uiNode.SetCompositeKeyHash
        // Re-applied only on insert or when the hash differs from the remembered one, so an
        // unchanged position costs no update.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
          updater.updateRememberedValue(compositeKeyHash)
          updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        // The modifier is applied after measure policy, locals and key hash, matching the order of
        // the setters above.
        ComposerUpdater.set(updater, materializedModifier, uiNode.SetModifier)
        // Built inside BoxScopeInstance because align only exists in box scope; 16 units of
        // horizontal padding keep the button off the backdrop's edges.
        renderButton(BoxScopeInstance.run { baseModifier.align(alignment.buttonAlignment) }.padding(horizontal = DimensionConverter.toDp(16)), "Rounded Corners Large", null, ButtonStyle.RoundedCorners(), ButtonShape.Square, false, false, null, null, false, null, composer, (ButtonStyle.RoundedCorners.stability shl 9) or 0x30030 or (ButtonShape.Square.stability shl 12), 0, 1988)
        // Closing here makes the button the only child of the backdrop node.
        composer.endNode()
      if (isTraceInProgress()) {
          traceEventEnd()
      }
    }
  }

  override fun invoke(buttonScope: ButtonScope, composer: Composer, changed: Int) {
    renderRoundedCornersLargeCard(buttonScope, composer, changed)
  }
}
