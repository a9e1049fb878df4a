/*
 * Draws one line of text from a string resource through TextComposables.Text, wrapped in trace
 * events while tracing is on. It skips the body when the change flags and the composer allow it.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalravia.core.ui.R

internal object KidApprovedLambda2 {
    fun renderKidApproved(value: Float, composer: Composer, changed: Int) {
        // Skips only if changed has 16 set and 1 clear and the composer is skipping; e.g. changed
        // 16 skips, while 17 or 0 renders.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(431058702, changed, -1, "ComposableSingletons\$GoalKidFriendlyScreenKt.lambda-2.<anonymous> (GoalKidFriendlyScreen.kt:66)")
            }
            TextComposables.Text(
                gp9.b(R.string.onboarding_problem_focus_abtest_kid_approved, composer, 0),
                null,
                defPadding.borderContent(),
                TypographyHolder.Default,
                2,
                0,
                TextStyles.style(Units.size(12), Units.size(16), Units.size(1)),
                TextOption.Default,
                composer,
                24576,
                34
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
