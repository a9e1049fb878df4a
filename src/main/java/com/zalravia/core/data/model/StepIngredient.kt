/*
 * Builds a display string for a step ingredient from its scaled quantity, unit and title. The
 * public method picks metric or imperial fields from the Measurement, scales the per-portion
 * amount, and hands that quantity to the private formatter and to the recipe ingredient's title
 * lookup.
 */
package com.zalravia.core.data.model

import com.zalravia.core.enums.Measurement
import io.realm.kotlin.types.RealmObject
import unnamed.MathUtils
import unnamed.QuantityFormatter
import unnamed.StringUtils

open class StepIngredient : RealmObject {

    var unit: IngredientUnit? = null

    /**
     * Falls back to a new IngredientUnit when unit is null, so callers read quantities and
     * measures without null checks.
     */
    val unitUnit
        get() = unit ?: IngredientUnit()

    var title: String = ""

    var ingredientId: String = ""

    fun getIngredientTitlePlusAmountByPortions(
        measurement: Measurement,
        portions: Int,
        recipeIngredient: RecipeIngredient,
    ): String {
        val ingredientUnit =
            if (measurement.isMetric()) unitUnit.metricQuantity.toFloat() else unitUnit.imperialQuantity.toFloat()

        // Rounding happens before scaling, so a rounded per-portion value of 1.5 with 4 portions
        // gives 6.
        var quantity = MathUtils.round(
            ingredientUnit
        ) * portions

        var text = getQuantityAndMeasureString(unitUnit, quantity, measurement)
        val measureStr =
            (if (measurement.isMetric()) unitUnit.metricMeasure else unitUnit.imperialMeasure)

        // The title lookup gets the unpluralized measure and the scaled quantity.
        text += recipeIngredient.ingredientIngredient.getQuantityTitle(
            measureStr,
            quantity
        )
        return text
    }

    private fun getQuantityAndMeasureString(
        unit: IngredientUnit,
        quantity: Float,
        measurement: Measurement
    ): String {
        var text = QuantityFormatter.formatMeasurement(quantity, "").plus(" ")
        val measureUnit =
            if (measurement.isMetric()) unit.metricMeasure else unit.imperialMeasure
        var measureStr = measureUnit.let {
            StringUtils.pluralize(
                it,
                quantity
            )
        }

        // When the pluralized measure is empty, only the number and its trailing space remain.
        text = if (measureStr.isNotEmpty()) text.plus(measureStr).plus(" ") else text
        return text
    }

}
