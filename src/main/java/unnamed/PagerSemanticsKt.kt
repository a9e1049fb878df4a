/*
 * Returns a SemanticState for a pager, kept in the composer's slot and rebuilt only when state or
 * reverseScrolling changed or the slot still holds Composer.Empty.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

public fun rememberPagerSemanticState(
    state: PagerState,
    reverseScrolling: Boolean,
    composer: Composer?,
    changed: Int
): SemanticState {
    if (ComposerKt.M()) {
        ComposerKt.traceEventStart(
            -786344289,
            changed,
            -1,
            "androidx.compose.foundation.pager.rememberPagerSemanticState (PagerSemantics.kt:26)"
        )
    }
    // For state's bits (changed and 14): 0 or 8 leave the decision to composer.S, 4 counts as
    // changed, and 2 or 6 count as unchanged; masks 112 and 48 test reverseScrolling the same way.
    val stateChanged = (changed and 14 xor 6 > 4 && composer!!.S(state)) || changed and 6 == 4
    val reverseChanged = changed and 112 xor 48 > 32 && composer!!.a(reverseScrolling) || changed and 48 == 32
    var value = composer!!.B()
    if (stateChanged || reverseChanged || value === Composer.Empty) {
        value = SemanticStates.create(state, reverseScrolling)
        composer.r(value)
    }
    val result = value as SemanticState
    if (ComposerKt.M()) {
        ComposerKt.T()
    }
    return result
}
