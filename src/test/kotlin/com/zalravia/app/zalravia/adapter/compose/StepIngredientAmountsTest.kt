/*
 * Checks the formatted ingredient amounts for step and recipe ingredients at several serving
 * counts, using a recipe flour line of 125 g and a step flour line of 62.5 g. The expected strings
 * trace as 62.5 × 2 = 125 g and 62.5 × 4 = 250 g for the step, and 125 × 4 = 500 g and 125 × 1 =
 * 125 g for the recipe.
 */
package com.zalravia.app.zalravia.adapter.compose

import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.IngredientUnit
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.StepIngredient
import com.zalravia.core.enums.Measurement
import org.junit.Assert.assertEquals
import org.junit.Test

/** The amounts the cooking steps show for their ingredients, scaled by the servings chosen. */
class StepIngredientAmountsTest {

    private val flour = RecipeIngredient().apply {
        ingredient = Ingredient().apply { title = "Flour" }
        metricQuantity = 125.0
        metricMeasure = "g"
    }

    /**
     * The step holds its own quantity, half the recipe's, and takes its title from the
     * RecipeIngredient passed in.
     */
    private val stepFlour = StepIngredient().apply {
        ingredientId = "flour"
        unit = IngredientUnit().apply { metricQuantity = 62.5; metricMeasure = "g" }
    }

    @Test
    fun stepAndRecipeAmountsScaleWithTheServings() {
        // trim() is needed because the step text can carry surrounding whitespace, unlike the
        // recipe's own text in the last line.
        assertEquals("125 g Flour", stepFlour.getIngredientTitlePlusAmountByPortions(Measurement.ML, 2, flour).trim())
        assertEquals("250 g Flour", stepFlour.getIngredientTitlePlusAmountByPortions(Measurement.ML, 4, flour).trim())
        assertEquals("500 g", flour.getAmountAndMeasureByPortions(Measurement.ML, 4))
        assertEquals("125 g Flour", flour.getIngredientTitlePlusAmountByPortions(Measurement.ML, 1))
    }
}
