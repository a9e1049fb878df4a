/*
 * Turns quantities into display strings and parses "minutes:seconds" text. formatMeasurement is
 * the entry point. Zero gives an empty string, and 15 or more of a unit in unitNames is rounded to
 * a multiple of five. Every other value goes to formatNumber, which snaps the fractional part to
 * the nearest entry of fractionPairs. That fraction is then shown with superscript and subscript
 * digits, or written as a plain decimal when the value is under one whole and nearer 0.
 */
package unnamed

import com.zalravia.app.zalravia.misc.SubScriptMapLambda
import com.zalravia.app.zalravia.misc.SuperScriptMapLambda
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

object QuantityFormatter {

    private val fractionPairs by lazy { buildFractionPairs() }
    private val unitNames by lazy { buildUnitNames() }

    /**
     * The 1/1 entry stands for rounding up to the next whole number. List order decides ties,
     * because the first equal match wins.
     */
    private fun buildFractionPairs(): List<Pair<Float, Float>> = listOf(
        1f to 1f,
        1f to 10f,
        1f to 8f,
        1f to 4f,
        1f to 5f,
        1f to 3f,
        2f to 3f,
        1f to 6f,
        1f to 2f,
        4f to 5f,
        3f to 4f,
        )

    private fun buildUnitNames(): List<String> = listOf(
        "ml",
        "g",
    )

    /**
     * Reads the first two non-empty parts as minutes and seconds, in seconds, so "1:30" gives 90.
     * Fewer parts or unparsable numbers give 0.
     */
    fun parseDuration(time: String): Float {
        val parts = time.split(":").filter { it.isNotEmpty() }
        return try {
            // Only the first two parts are read, so "1:2:3" gives 62.
            parts[0].toFloat() * 60 + parts[1].toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
    }

    fun formatNumber(value: Float): String {
        // toInt truncates toward zero. For -1.5 the decimal part is -0.5, 0 is the nearest
        // candidate, and the result is "-1".
        val wholePart = value.toInt()
        val decimalPart = value - wholePart
        // For example, 2.3 leaves about 0.3, where 1/3 (off by 0.033) beats 1/4 (off by 0.05),
        // giving "2 ¹/₃".
        val fractionPair = findClosestPair(fractionPairs, decimalPart)

        return when {
            // 2.95 is nearest 1/1 and shows as "3".
            fractionPair.first == 1f && fractionPair.second == 1f -> "${wholePart + 1}"
            fractionPair.first == 0f && fractionPair.second == 0f ->
                if (wholePart == 0) "${formatDecimal(value)}" else "$wholePart"
            else -> {
                val fraction = "${fractionPair.first.toInt()}".toNumerator() +
                        "/" + "${fractionPair.second.toInt()}".toDenominator()
                if (wholePart == 0) fraction else "$wholePart $fraction"
            }
        }
    }

    fun roundToFives(quantity: Float): String {
        // roundToInt rounds halves up. So 17.5 gives 3.5, then 4, then "20", while 17 gives 3.4,
        // then 3, then "15".
        val roundedFives = (quantity / 5).roundToInt() * 5
        return "$roundedFives"
    }

    private fun findClosestPair(list: List<Pair<Float, Float>>, value: Float): Pair<Float, Float> {
        var closestPair = Pair(0f, 0f)
        var minDiff = Float.MAX_VALUE

        for (pair in list) {
            val pairValue = pair.first / pair.second
            val diff = abs(pairValue - value)

            // The strict comparison keeps the first of equally close pairs.
            if (diff < minDiff) {
                minDiff = diff
                closestPair = pair
            }
        }

        val zeroDiff = abs(0 - value)
        // Zero is checked last and wins only when strictly closer. At 0.05 it ties with 1/10, so
        // 1/10 is kept.
        if (zeroDiff < minDiff) {
            closestPair = Pair(0f, 0f)
        }

        return closestPair
    }

    private fun formatDecimal(value: Float): String {
        return when {
            // DecimalFormat uses the default locale, so the decimal separator follows it.
            value > 0f && value < 0.01f -> formatSmallValue(value)
            else -> DecimalFormat("#.##").format(value)
        }
    }

    fun formatMeasurement(quantity: Float, measurement: String): String {
        return when {
            quantity == 0f -> ""
            // The unit must match an entry of unitNames exactly.
            unitNames.contains(measurement) && quantity >= 15 -> roundToFives(quantity)
            else -> formatNumber(quantity)
        }
    }

    private fun formatSmallValue(f: Float): String {
        var zeroCount = 0
        var value = f
        val intPart = f.toInt()
        value -= intPart

        // Needs a value above 0, which formatDecimal ensures, for this loop to end. For 0.0042,
        // three shifts give 4.2 and the result is 4 / 1000 = 0.004.
        while (value < 1.0f) {
            value *= 10.0f
            zeroCount++
        }

        return (value.toInt() / 10.0.pow(zeroCount.toDouble()) + intPart).toString()
    }
}

// The digits of a fraction's numerator in superscript and of its denominator in subscript, so
// "1/2" shows as "¹/₂".
private fun String.toNumerator(): String =
    map { SuperScriptMapLambda()[it.toString()] ?: it.toString() }.joinToString("")

private fun String.toDenominator(): String =
    map { SubScriptMapLambda()[it.toString()] ?: it.toString() }.joinToString("")
