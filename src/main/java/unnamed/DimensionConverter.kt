package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Compose lengths from plain numbers, as the admin screens write them (`DimensionConverter.dp(8f)`,
 * `DimensionConverter.toDp(16)`).
 */
object DimensionConverter {
    fun dp(value: Float): Dp = value.dp

    fun toDp(value: Int): Dp = value.dp
}
