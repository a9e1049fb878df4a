/*
 * Spring spec for Dp animations: stiffness 400, settling at Dp's visibility threshold.
 */
package unnamed

val dpSpringSpec: SpringSpec<Dp> = spring(
    stiffness = 400f,
    visibilityThreshold = Dp.VisibilityThreshold
)
