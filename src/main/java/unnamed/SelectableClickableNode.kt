/*
 * Compose clickable modifier node that also publishes a selected flag to semantics. Its update
 * method refreshes that flag and forwards the remaining click settings to ClickableNode.
 */
package unnamed

import androidx.compose.foundation.ClickableNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

private class SelectableClickableNode(
    selected: Boolean,
    interactionSource: InteractionSource?,
    indication: IndicationNodeFactory?,
    enabled: Boolean,
    role: Role?,
    onClick: () -> Unit
) : ClickableNode(interactionSource, indication, enabled, null, role, onClick) {
    var selected = selected
        private set

    override fun SemanticsPropertyReceiver.applySemantics() {
        // The this@ qualifier is needed because, inside the receiver scope, plain selected refers
        // to the semantics property.
        this.selected = this@SelectableClickableNode.selected
    }

    fun update(
        selected: Boolean,
        interactionSource: InteractionSource?,
        indication: IndicationNodeFactory?,
        enabled: Boolean,
        role: Role?,
        onClick: () -> Unit
    ) {
        // Semantics are invalidated only when the flag actually changes, so an update with an
        // unchanged flag skips a semantics refresh.
        if (this.selected != selected) {
            this.selected = selected
            invalidateSemantics()
        }
        super.update(interactionSource, indication, enabled, null, role, onClick)
    }
}
