package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.unit.Dp

// Preset tween specs and a helper for animating Dp values.

// ==================== Easing Curves ====================

/** Cubic bezier easing (0.4, 0, 0.6, 1) used by the preset specs */
val FastOutSlowInEasing: Easing = CubicBezierEasing(0.4f, 0f, 0.6f, 1f)

// ==================== Preset Animation Specs ====================

/** 150 ms tween with [FastOutSlowInEasing] */
val MediumSpec: TweenSpec<Dp> = TweenSpec(durationMillis = 150, easing = FastOutSlowInEasing)

/** 120 ms tween with [FastOutSlowInEasing] */
val ShortSpec: TweenSpec<Dp> = TweenSpec(durationMillis = 120, easing = FastOutSlowInEasing)

/** 120 ms tween with a predefined easing */
val FastSpec: TweenSpec<Dp> = TweenSpec(durationMillis = 120, easing = hz2.d())

// ==================== Helper Functions ====================

/**
 * Animates a Dp value to target using the spec for [to], else the spec for [from].
 * Snaps immediately to target when neither yields a spec.
 */
suspend fun Animatable<Dp, *>.animateToTarget(
    target: Dp,
    from: TransitionEndpoint?,
    to: TransitionEndpoint?
) {
    val spec = when {
        // When both endpoints are set, only to is consulted. from is ignored, even if the lookup
        // for to yields null.
        to != null -> TransitionSpecs.forTarget(to)
        from != null -> TransitionSpecs.forSource(from)
        else -> null
    }

    // animateTo suspends until the animation finishes or is interrupted by another animation on
    // this Animatable.
    if (spec != null) animateTo(target, spec)
    else snapTo(target)
}
