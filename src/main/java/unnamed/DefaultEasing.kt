package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing

/** The easing the onboarding pagers animate with: the standard (fast out, slow in) curve. */
val DefaultEasing: Easing = FastOutSlowInEasing
