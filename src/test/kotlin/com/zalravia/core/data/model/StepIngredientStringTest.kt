package com.zalravia.core.data.model

import io.realm.kotlin.ext.realmListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A cooking step's ingredient line, as the steps screen shows it under the step text. */
class StepIngredientStringTest {

    private fun stepIngredient(id: String, title: String, metric: Double?) = StepIngredient().apply {
        ingredientId = id
        this.title = title
        unit = metric?.let { q -> IngredientUnit().apply { metricQuantity = q; metricMeasure = "g" } }
    }

    @Test
    fun unitlessEntriesAreSkippedAndAmountsScaleWithThePortions() {
        val step = Step().apply {
            ingredients = realmListOf(
                stepIngredient("i1", "Flour", 100.0),
                stepIngredient("i2", "Salt", null),
                stepIngredient("i3", "Egg", 1.0),
            )
        }
        val flour = RecipeIngredient().apply { ingredient = Ingredient().apply { id = "i1"; title = "flour" } }

        val parts = step.getIngredientString(listOf(flour), 1, 2).split(" , ")

        assertEquals(2, parts.size)
        assertTrue(parts[0], parts[0].startsWith("200") && parts[0].endsWith("flour"))
        // No recipe ingredient of that id: the step's own title.
        assertEquals("Egg", parts[1])
    }
}
