package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** The value rounded half up to [decimals] places; null stays null, Infinity and NaN stay as they are. */
fun Float?.roundToDecimals(decimals: Int): Float? = this?.let {
    if (it.isFinite()) BigDecimal(it.toString()).setScale(decimals, RoundingMode.HALF_UP).toFloat() else it
}
