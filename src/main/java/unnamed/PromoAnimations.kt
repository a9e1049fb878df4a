package unnamed

import android.view.View

/**
 * The view fades the fragments run while they load: `PromoAnimations.show(view)`,
 * `PromoAnimations.run { fadeIn(a); fadeOut(b, c) }`, and on an instance (BaseFragment's
 * animationHelper) `crossFade(300L, from, to)` / `animateTo(300, from, to)`, which fade the first
 * view out and the second in. The fades are
 * ViewTransitions' (fade in from transparent, fade out and then GONE). ViewAnimations is the same
 * helper under the name the profile fragments import.
 */
class PromoAnimations {

    fun crossFade(duration: Long, from: View, to: View) {
        from.animate().setStartDelay(0).alpha(0f).setDuration(duration)
            .withEndAction { from.visibility = View.GONE }
        to.alpha = 0f
        to.visibility = View.VISIBLE
        to.animate().setStartDelay(0).alpha(1f).setDuration(duration)
    }

    fun animateTo(duration: Int, from: View, to: View) = crossFade(duration.toLong(), from, to)

    companion object {
        fun fadeIn(vararg views: View) = ViewTransitions.fadeIn(*views)

        fun fadeOut(vararg views: View) = ViewTransitions.fadeOut(*views)

        fun show(vararg views: View) = ViewTransitions.fadeIn(*views)

        fun hide(vararg views: View) = ViewTransitions.fadeOut(*views)

        fun promoShow(view: View) = ViewTransitions.fadeIn(view)

        fun promoHide(view: View) = ViewTransitions.fadeOut(view)
    }
}

typealias ViewAnimations = PromoAnimations
