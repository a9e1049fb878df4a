package com.zalravia.core.ui.compose.component

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The fixed element heights the shared components use; xlarge is the height of a top bar.
 */
class ElementSizes(val xlarge: Dp = 64.dp)

val elementSizes = ElementSizes()
