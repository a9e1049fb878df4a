/*
 * Renders one recipe card per lazy list index. Cards are enabled unless readOnly is set. The click
 * handler is cached in a remembered slot and rebuilt only when onItemClick or the index changes.
 * The caller's change flags, merged with composer checks, decide whether the card is recomposed or
 * skipped.
 */
package com.zalravia.ai.chat.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zalravia.core.data.model.Recipe

import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.RecipeCards

class RecipeItemsRender(
    val items: List<Recipe>,
    val readOnly: Boolean,
    val onItemClick: Function2<String, Int, Unit>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    fun renderRecipe(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the item scope and the index
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // A skip needs dirty and 0x93 to equal 146. With changed 0 and nothing changed, dirty is
        // 18, so the card still runs.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }
            val recipe = this.items[index]
            composer.startReplaceGroup(955786062)
            val enabled = !this.readOnly
            composer.startReplaceGroup(723571321)
            // The index is compared by the composer only when bit 0x40 is in its flags. Otherwise
            // it counts as changed only when its bits are exactly 32.
            val changedState = composer.changed(this.onItemClick) or (((dirty and 0x70) xor 0x30) > 32 && composer.changed(index) || (dirty and 0x30) == 32)
            var remembered = composer.rememberedValue()
            if (changedState || remembered === Composer.Empty) {
                // The handler keeps this row's index together with onItemClick.
                remembered = RecipeItemClickHandler(this.onItemClick, index)
                composer.updateRememberedValue(remembered)
            }
            val clickHandler = remembered as Function1<Recipe, Unit>
            composer.endReplaceGroup()
            RecipeCards.recipeCard(recipe, null, null, enabled, clickHandler, composer, Recipe.`$stable`, 6)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        renderRecipe(itemScope, index, composer, changed)
    }
}
