/*
 * Appends a ZIndexElement after the existing modifiers in this chain.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexElement

fun Modifier.zIndex(zIndex: Float): Modifier = then(
    ZIndexElement(zIndex)
)
