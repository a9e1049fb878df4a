/*
 * Renders KidFriendlyGoalPanel in the given column scope, first filling in the scope's change
 * flags and skipping the call when they show no change.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object OnboardingLambda1 {
    fun renderOnboarding(onboardingScope: ColumnScope, onboardingState: OnboardingState, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            // With changed 128 the low bits are unset, so an unchanged scope gives dirty 130,
            // which passes the skip test below, and a changed scope gives 132, which renders.
            dirty = dirty or if (composer.changed(onboardingScope)) 4 else 2
        }
        if ((dirty and 131) == 130 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1612453084, dirty, -1, "ComposableSingletons\$GoalKidFriendlyScreenKt.lambda-1.<anonymous> (GoalKidFriendlyScreen.kt:50)")
            }
            KidFriendlyGoalPanel.render(onboardingScope, composer, dirty and 14)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
