package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * The receiver names the decompiled Compose lambdas give the library's scopes: ButtonScope is the
 * scope of a lazy list's `item`/`itemsIndexed` content (the renderers take it with the item index),
 * VisibilityScope the content scope of `AnimatedVisibility`.
 */
typealias ButtonScope = LazyItemScope

typealias VisibilityScope = AnimatedVisibilityScope
