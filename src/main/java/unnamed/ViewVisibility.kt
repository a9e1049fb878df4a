package unnamed

import android.view.View

/** Shows and hides a view (used by the cookbook screen): hidden views take no room. */
object ViewVisibility {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
