/*
 * Formats recipe quantities as text and parses minutes:seconds times into seconds. formatQuantity
 * returns an empty string for zero, rounds "ml" and "g" amounts of 15 or more to a multiple of
 * five, and sends everything else to toFractionString. That splits off the whole part, snaps the
 * remainder to the nearest table fraction or to zero, then prints a bumped whole number, a
 * decimal, or a whole part followed by a fraction.
 */
package com.zalravia.core.helper

import com.zalravia.core.misc.toSubScript
import com.zalravia.core.misc.toSuperScript
import java.text.DecimalFormat
import kotlin.math.pow
import kotlin.math.roundToInt

object FractionHelper {
  /**
   * The 1/1 entry lets remainders near one round up to the next whole number; on equal distances
   * the earlier entry wins because the comparison is strict.
   */
  internal val fractions by lazy {
    listOf(
      1.0f to 1.0f, //1/1
      1.0f to 10.0f, //1/10
      1.0f to 8.0f, //1/8
      1.0f to 4.0f, //1/4
      1.0f to 5.0f, //1/5
      1.0f to 3.0f, //1/3
      2.0f to 3.0f, //2/3
      1.0f to 6.0f, //1/6
      1.0f to 2.0f, //1/2
      4.0f to 5.0f, //4/5
      3.0f to 4.0f //3/4
    )
  }

  private val integerRoundingMeasurements by lazy { listOf("ml", "g") }

  /* splits a time like "43:12" (minutes:seconds) at ':' and returns it in seconds, 0 if that fails
  * */
  fun parseTime(time: String): Float {

    val coordinates = time.split(":").filterNot { it.isEmpty() }
    return try {
      // The minutes are turned into seconds and the seconds added. Fewer than two non-empty parts
      // throws, and the result is 0.
      coordinates[0].toFloat() * 60 + coordinates[1].toFloat()
    } catch (e: Exception) {
      e.printStackTrace()
      0.0F
    }

  }

  fun toFractionString(value: Float): String {

    val rest = value.toInt()
    val decimals = value - rest
    val fraction = findClosestFraction(fractions, decimals)

    val x = fraction.first
    val y = fraction.second
    val r = when {
      // Example: 2.95 has a remainder of 0.95, which is 0.05 from 1/1 and 0.2 from 3/4, so the
      // result is "3".
      x == 1.0f && y == 1.0f -> "${rest + 1}"
      // Example: 0.03 is 0.03 from zero and 0.07 from 1/10, so it prints as "0.03"; 2.02 prints as
      // "2".
      x == 0.0f && y == 0.0f -> if (rest == 0) formatDecimal(value) else "$rest"
      else -> {
        // Example: 1.5 gives 1/2 with whole part 1, so the string starts with "1 ".
        var fractionString = x.toInt().toString().toSuperScript() + "/" + y.toInt().toString().toSubScript()
        if (rest != 0) fractionString = "$rest $fractionString"

        fractionString
      }
    }

    return r
  }

  /**
   * Example: 17 / 5 = 3.4 rounds to 3, giving "15"; 18 gives 3.6, then 4, then "20".
   */
  private fun roundToNearestFive(quantity: Float): String = ((quantity / 5).roundToInt() * 5).toString()

  //returns the fraction closest to value, or 0 to 0 if zero is closer than every fraction
  private fun findClosestFraction(listOfFractions: List<Pair<Float, Float>>, value: Float): Pair<Float, Float> {
    var currentFraction: Pair<Float, Float> = 0f to 0f

    var min = Float.MAX_VALUE

    listOfFractions.forEach {
      val h = Math.abs((it.first / it.second) - value)
      if (h < min) {
        //have smaller distance
        currentFraction = it
        min = h
      }
    }

    //check compared with 0
    val indexZero = Math.abs(0 - value)
    if (indexZero < min) {
      //have smaller distance
      currentFraction = 0f to 0f
    }

    return currentFraction
  }

  private fun formatDecimal(value: Float): String {
    // Below 0.01, "#.##" would round to zero, so these values keep their first significant digit
    // instead.
    return if (value > 0f && value < 0.01f) {
      formatSmallDecimal(value)
    } else {
      DecimalFormat("#.##").format(value)
    }
  }

  fun formatQuantity(quantity: Float, measurement: String): String {
    if (quantity == 0f) {
      return ""
    }

    return if (integerRoundingMeasurements.contains(measurement) && quantity >= 15.0f) {
      roundToNearestFive(quantity)
    } else {
      toFractionString(quantity)
    }

  }

  private fun formatSmallDecimal(value: Float): String {
    val rest = value.toInt()
    var decimalValue = value - rest
    var i = 0
    // Only positive input reaches here, so the loop ends. Example: 0.004 becomes 4 after three
    // steps, so i = 3 and the result is 4 / 10³ = 0.004.
    while (decimalValue < 1.0) {
      decimalValue *= 10.0f
      i++
    }
    val resultDecimals = decimalValue.toInt()

    val result = rest + resultDecimals / 10.0.pow(i.toDouble())
    return result.toString()
  }

}
