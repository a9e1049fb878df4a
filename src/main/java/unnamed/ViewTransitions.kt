package unnamed

import android.view.View

/**
 * Cross-fades between the views of a screen: fadeIn shows views by fading them in from
 * transparent, fadeOut fades views out and then removes them from the layout (GONE). A view's
 * animator keeps its start delay between animations, so each fade resets it to start at once.
 */
object ViewTransitions {
    private const val DURATION = 250L

    fun fadeIn(vararg views: View) {
        views.forEach { view ->
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate()
                .setStartDelay(0)
                .alpha(1f)
                .setDuration(DURATION)
        }
    }

    fun fadeOut(vararg views: View) {
        views.forEach { view ->
            view.animate()
                .setStartDelay(0)
                .alpha(0f)
                .setDuration(DURATION)
                .withEndAction { view.visibility = View.GONE }
        }
    }

    fun show(view: View) = fadeIn(view)

    fun hide(view: View) = fadeOut(view)
}
