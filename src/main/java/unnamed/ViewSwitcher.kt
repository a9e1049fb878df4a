package unnamed

import android.view.View

/**
 * Switches a screen between its views (content, loading): the one shown is visible, the one
 * hidden is gone. Used by the themes screen and the account edit screens.
 */
object ViewSwitcher {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
