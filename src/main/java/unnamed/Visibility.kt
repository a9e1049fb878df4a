package unnamed

import android.view.View

/**
 * Shows or hides the views a screen switches between (form, loading indicator): hidden views are
 * taken out of the layout (GONE).
 */
object Visibility {

    fun show(vararg views: View) {
        views.forEach { it.visibility = View.VISIBLE }
    }

    fun hide(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }
}
