/*
 * Holds two lambdas, built once by ComposableLambdaFactory from the render functions of
 * OnboardingLambda1 and KidApprovedLambda2. Both are cast to plain function types so callers can
 * invoke them with a Composer and change flags.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

internal object GoalKidFriendlyScreenSingletons {
    @Suppress("UNCHECKED_CAST")
    val onboardingLambda: (ColumnScope, OnboardingState, Composer, Int) -> Unit =
        ComposableLambdaFactory.composableLambda(-1612453084, false, OnboardingLambda1::renderOnboarding)
            as (ColumnScope, OnboardingState, Composer, Int) -> Unit

    @Suppress("UNCHECKED_CAST")
    val kidApprovedLambda: (Float, Composer, Int) -> Unit =
        ComposableLambdaFactory.composableLambda(431058702, false, KidApprovedLambda2::renderKidApproved)
            as (Float, Composer, Int) -> Unit
}
