package unnamed

import java.util.Locale

/**
 * Number helpers for the step screens.
 */
object DimensionUtils {

    // A whole number in the device's locale, as the step number is shown.
    fun formatNumber(number: Int): String = String.format(Locale.getDefault(), "%d", number)
}
