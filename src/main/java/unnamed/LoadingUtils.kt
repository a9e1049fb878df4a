package unnamed

import android.view.View

/**
 * Shows and hides a screen's progress view (the shopping-lists screen's loading states).
 */
object LoadingUtils {
    object Progress {
        fun show(view: View) {
            view.visibility = View.VISIBLE
        }

        fun hide(view: View) {
            view.visibility = View.GONE
        }
    }
}
