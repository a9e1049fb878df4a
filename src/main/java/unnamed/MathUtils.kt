package unnamed

import com.zalravia.core.misc.formatCurrencyEur
import kotlin.math.roundToLong

object MathUtils {
    /**
     * Rounds a single-portion quantity to two decimals, snapping .33 and .67 to exact thirds so
     * that three portions of 0.33 give 1 and not 0.99.
     */
    fun roundQuantity(quantity: Float): Float {
        val whole = quantity.toInt()
        return when ((quantity - whole).times(100).roundToLong()) {
            33L -> whole + 1 / 3f
            66L, 67L -> whole + 2 / 3f
            else -> (quantity * 100).roundToLong() / 100f
        }
    }

    /**
     * Same rounding as roundQuantity, for the quantities of step ingredients.
     */
    fun round(quantity: Float): Float = roundQuantity(quantity)

    /**
     * A euro price in the locale's currency format (the flipper's German prices): 3.5 with
     * Locale.GERMANY gives "3,50 €".
     */
    fun formatPrice(price: Float, locale: java.util.Locale): String = price.formatCurrencyEur(locale)
}
