/*
 * Supplies the body of a composable as a three-argument function object that takes an
 * animated-visibility scope, a composer and a change mask. It shows the
 * chatbot_infotext_still_learning string as text. TextKt.b receives a modifier built from a
 * spacing of 16, a color from the BackgroundColors palette and the composer.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt

import com.zalravia.core.ui.R

import kotlin.jvm.functions.Function3

object ChatInfoLambda : Function3<AnimatedVisibilityScope, androidx.compose.runtime.a, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: androidx.compose.runtime.a, changed: Int) {
        // The opening call here and the closing call at the end sit behind the same check, so they
        // stay paired. Its key is the same number ChatScreenSingletons passes.
        if (androidx.compose.runtime.b.M()) {
            androidx.compose.runtime.b.U(1804766650, changed, -1, "com.zalravia.ai.chat.ui.ComposableSingletons\$ChatScreenKt.lambda-1.<anonymous> (ChatScreen.kt:449)")
        }
        val spacing = 16f
        TextKt.b(
            gp9.b(R.string.chatbot_infotext_still_learning, composer, 0),
            PaddingKt.m(SizeKt.h(androidx.compose.ui.b.a, 0.0f, 1, null), Dimensions.dp(spacing), 0.0f, Dimensions.dp(spacing), Dimensions.dp(spacing), 2, null),
            BackgroundColors.getBabaGanoushOf(BackgroundColors.palette()),
            0L,
            null,
            null,
            null,
            0L,
            null,
            cy9.h(cy9.b.a()),
            0L,
            0,
            false,
            0,
            0,
            null,
            fda.f(fda.A()),
            composer,
            48,
            0,
            65016)
        if (androidx.compose.runtime.b.M()) {
            androidx.compose.runtime.b.T()
        }
    }
}
