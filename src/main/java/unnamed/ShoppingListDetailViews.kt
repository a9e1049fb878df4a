package unnamed

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/*
 * View helpers of the shopping-list detail screen, used by ShoppingListDetailFragment.
 */

/** Shows and hides the screen's parts with a short fade. */
object TransitionHelper {
    fun show(vararg views: View) {
        views.forEach { view ->
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(200).start()
        }
    }

    fun hide(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }
}

/** The retailer tabs sit [top] pixels down, over the list row they belong to. */
fun View.applyTabPadding(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

/** An amount with its optional unit in an item's text, e.g. "1,5 kg", "500 g", "2". */
fun ingredientRegex(): Regex = Regex("\\d+([.,/]\\d+)?\\s*[\\p{L}.]*")

/** Shows the dialog unless the fragment manager has already saved its state (shown then, it would throw). */
fun DialogFragment.showSafely(fragmentManager: FragmentManager) {
    if (!fragmentManager.isStateSaved) show(fragmentManager, null)
}
