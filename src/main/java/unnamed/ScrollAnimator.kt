package unnamed

import android.view.View

/**
 * Switches a screen between two of its views (content and loading): the first view fades in,
 * the second fades out and is then removed from the layout.
 */
class ScrollAnimator {

    fun animateScroll(duration: Long, show: View, hide: View) {
        show.animate().cancel()
        hide.animate().cancel()
        show.alpha = 0f
        show.visibility = View.VISIBLE
        show.animate().alpha(1f).setDuration(duration).setListener(null)
        hide.animate().alpha(0f).setDuration(duration).withEndAction {
            hide.visibility = View.GONE
        }
    }
}
