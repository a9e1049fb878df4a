package unnamed

import android.view.animation.AccelerateDecelerateInterpolator

/**
 * The interpolator the deep link screen's fades run with: a ViewPropertyAnimator's default one
 * (accelerate, then decelerate).
 */
class DefaultInterpolator : AccelerateDecelerateInterpolator()
