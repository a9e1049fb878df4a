package unnamed

import android.view.KeyEvent

/**
 * Defines a key event listener for a node.
 */
interface KeyEventListener : ih2 {
    /**
     * The preview and regular variants are separate calls, each returning its own Boolean.
     */
    fun onPreviewKeyEvent(event: KeyEvent): Boolean

    fun onKeyEvent(event: KeyEvent): Boolean
}
