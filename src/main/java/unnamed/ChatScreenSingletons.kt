/*
 * Keeps one shared instance, built by passing ChatInfoLambda and its key to os1.b.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import kotlin.jvm.functions.Function3

object ChatScreenSingletons {
    var chatInfoLambda: Function3<AnimatedVisibilityScope, androidx.compose.runtime.a, Int, Unit> = os1.b(
        1804766650,
        false,
        ChatInfoLambda
    )
}
