/*
 * Modifier node interface that receives FocusState changes through one callback.
 */
package unnamed

interface FocusStateListener : ModifierNode {
    fun onFocusStateChanged(focusState: FocusState)
}
