/*
 * Amount plus unit; formatted uses the default-locale number format, or n/a when the amount is
 * null.
 */
package unnamed

import java.text.NumberFormat

data class NutritionalValue(val value: Float?, val unit: String = "g") {
    val formatted: String get() {
        return value?.let {
            NumberFormat.getNumberInstance().format(it) + " $unit"
        } ?: run { "n/a" }
    }
}
