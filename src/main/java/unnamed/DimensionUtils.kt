package unnamed

import com.zalravia.core.misc.dpToPx
import java.util.Locale

/**
 * Number helpers for the step screens.
 */
object DimensionUtils {

    // A whole number in the device's locale, as the step number is shown.
    fun formatNumber(number: Int): String = String.format(Locale.getDefault(), "%d", number)

    // Pixels for a length in dp at the screen's density (the views' sizes and margins).
    fun dpToPx(dp: Int): Int = dp.dpToPx()

    fun toPx(dp: Int): Int = dp.dpToPx()
}
