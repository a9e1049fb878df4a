/*
 * A Modifier node that passes focus status to a callback and drops repeated statuses.
 */
package unnamed

import androidx.compose.ui.Modifier

/**
 * Node for listening to Focus changed events
 */
class OnFocusChangedNode(
    var onFocusChanged: (FocusStatus) -> Unit
) : Modifier.Node(), FocusStateListener {
    private var focusState: FocusStatus? = null

    override fun onFocusStateChanged(focusState: FocusStatus) {
        // Fires only when the status differs from the last one. The first status always fires,
        // because the stored value starts as null.
        if (this.focusState != focusState) {
            this.focusState = focusState
            onFocusChanged(focusState)
        }
    }
}
