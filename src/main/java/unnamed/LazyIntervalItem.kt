package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.Composable

/**
 * Interval entry for a lazy grid, giving per-index key, span, content type and composable item;
 * key may be null.
 */
class LazyIntervalItem constructor(
    override val key: ((index: Int) -> Any)?,
    val span: LazyGridItemSpanScope.(Int) -> GridItemSpan,
    override val type: (index: Int) -> Any?,
    val item: @Composable LazyItemScope.(Int) -> Unit,
) : LazyLayoutIntervalContent.Interval
