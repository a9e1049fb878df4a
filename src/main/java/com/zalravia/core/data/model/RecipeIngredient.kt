/*
 * Realm-stored link between a recipe and an ingredient that holds per-portion amounts and unit
 * names for metric and imperial display, plus a separate imperial product amount. Callers pass a
 * Measurement; ML selects the metric fields, and most methods use the imperial fields for any
 * other value. Each amount is rounded per portion by MathUtils.roundQuantity and then multiplied
 * by the portion count. The resulting Float goes to the formatting methods, which join
 * QuantityFormatter output, a pluralized unit and the ingredient's quantity title. When no
 * Ingredient is linked, titles come from a default Ingredient rather than from null.
 */
package com.zalravia.core.data.model

import com.zalravia.core.enums.Measurement
import io.realm.kotlin.types.RealmObject
import unnamed.MathUtils
import unnamed.QuantityFormatter
import unnamed.StringUtils

open class RecipeIngredient : RealmObject {
    var measure: String = ""
    var metricQuantity: Double = 0.0
    var metricMeasure: String = ""
    var imperialQuantity: Double = 0.0
    var imperialMeasure: String = ""
    var imperialProductQuantity: Double = 0.0
    var imperialProductMeasure: String = ""
    var ingredient: Ingredient? = null

    private fun getCorrectMeasure(measurement: Measurement): String {
        return if (measurement == Measurement.ML) metricMeasure else imperialMeasure
    }

    /**
     * Rounding happens before scaling, so a rounded per-portion 1.5 with 4 portions gives 6.0, and
     * any rounding difference is multiplied by the portion count too.
     */
    fun getNeededQuantity(measurement: Measurement, portions: Int): Float {
        val rawQuantity =
            if (measurement == Measurement.ML) metricQuantity else imperialQuantity
        val roundedQuantity = MathUtils.roundQuantity(rawQuantity.toFloat())

        return roundedQuantity * portions;
    }

    // Only "de" uses the metric quantity; every other country gets the imperial product quantity
    fun getProductQuantity(country: String, portions: Int): Float {
        val rawQuantity = if (country == "de") metricQuantity else imperialProductQuantity
        val roundedQuantity = MathUtils.roundQuantity(rawQuantity.toFloat())

        return roundedQuantity * portions
    }

    fun getNeededTitleByPortions(measurement: Measurement, portions: Int): String {
        val quantity = getNeededQuantity(measurement, portions)

        return ingredientIngredient.getQuantityTitle(getCorrectMeasure(measurement), quantity)
    }

    fun getAmountAndMeasureByPortions(measurement: Measurement, portions: Int): String {
        val quantity: Float = getNeededQuantity(measurement, portions)

        return getAmountAndMeasureByQuantity(measurement, quantity)
    }

    /**
     * The same quantity drives both the unit pluralization and the ingredient title, so the
     * amount, unit and name agree in number; trimming the title keeps extra whitespace from
     * appearing between the parts.
     */
    fun getIngredientTitlePlusAmountByPortions(measurement: Measurement, portions: Int): String {
        val quantity: Float = getNeededQuantity(measurement, portions)

        val amountAndMeasure: String = getAmountAndMeasureByQuantity(measurement, quantity)
        val title: String = ingredientIngredient.getQuantityTitle(getCorrectMeasure(measurement), quantity)

        return "$amountAndMeasure ${title.trim()}"
    }

    /**
     * An empty unit adds nothing after the formatted number, so no stray space follows the amount.
     */
    fun getAmountAndMeasureByQuantity(measurement: Measurement, quantity: Float): String {
        return if(measurement == Measurement.ML) {
            QuantityFormatter.formatMeasurement(quantity, metricMeasure) + (if(metricMeasure.isNotEmpty()) " " + StringUtils.pluralize(metricMeasure, quantity) else "")
        } else {
            QuantityFormatter.formatMeasurement(quantity, imperialMeasure) + (if(imperialMeasure.isNotEmpty()) " " + StringUtils.pluralize(imperialMeasure, quantity) else "")
        }
    }

    fun getFormattedQuantity(measurement: Measurement, quantity: Float): String {
        return QuantityFormatter.formatMeasurement(quantity, if(measurement == Measurement.ML) metricMeasure else imperialMeasure);
    }

    /**
     * Unlike the other methods, the imperial unit is used only for OZ. An ML request with an empty
     * metric unit, or any other Measurement value, returns an empty string.
     */
    fun getFormattedMeasure(measurement: Measurement, quantity: Float): String {
        return if(measurement == Measurement.ML && metricMeasure.isNotEmpty()) {
            StringUtils.pluralize(metricMeasure, quantity);
        } else if(measurement == Measurement.OZ && imperialMeasure.isNotEmpty()) {
            StringUtils.pluralize(imperialMeasure, quantity);
        } else ""
    }

    fun getIngredientMeasurePlusTitle(measurement: Measurement, quantity: Float): String {
        val ingredientHasCustomType: Boolean = ingredientIngredient.typ == "custom"
        val measure: String = if(measurement == Measurement.ML) {
            QuantityFormatter.formatMeasurement(quantity, metricMeasure) + (if(metricMeasure.isNotEmpty()) " " + StringUtils.pluralize(metricMeasure, quantity) else "")
        } else {
            QuantityFormatter.formatMeasurement(quantity, imperialMeasure) + (if(imperialMeasure.isNotEmpty()) " " + StringUtils.pluralize(imperialMeasure, quantity) else "")
        }
        // Ingredients of type "custom", or an empty amount string, yield only the title, with no
        // amount or unit in front of it.
        return if (measure.isNotEmpty() && !ingredientHasCustomType) {
            measure + " " + ingredientIngredient.getQuantityTitle(getCorrectMeasure(measurement), quantity)
        } else {
            ingredientIngredient.getQuantityTitle(getCorrectMeasure(measurement), quantity)
        }
    }

    /**
     * The fallback Ingredient is created anew on each access and is never assigned to ingredient,
     * so any changes made to it are lost.
     */
    val ingredientIngredient: Ingredient
        get() = ingredient ?: Ingredient()
}
