/*
 * Builds a Transition from HttpResponse to Unit out of three labels passed in order; only State
 * and After are public.
 */
package unnamed

import kotlin.Unit

class AnimationStateTransition(override val developmentMode: Boolean) :
    Transition<HttpResponse, Unit>(BEFORE, STATE, AFTER) {
    companion object {
        private val BEFORE = TransitionLabel("Before")
        val STATE = TransitionLabel("State")
        val AFTER = TransitionLabel("After")
    }
}
