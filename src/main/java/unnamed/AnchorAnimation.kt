package unnamed

import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * The short confirmation animation a billing screen plays on its anchor view after a purchase
 * (BillingFragment.playAnchorAnimation): the view pulses once, then onAnimationFinished runs.
 */
class AnchorAnimation(
    private val context: Context,
    private val anchor: View,
    private val onAnimationFinished: () -> Unit,
) {
    fun start() {
        val duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        anchor.animate()
            .scaleX(1.05f).scaleY(1.05f)
            .setDuration(duration)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                anchor.animate().scaleX(1f).scaleY(1f).setDuration(duration)
                    .withEndAction { onAnimationFinished() }
                    .start()
            }
            .start()
    }
}
