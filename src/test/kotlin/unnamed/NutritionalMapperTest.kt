/*
 * Runs NutritionalMapper.toNutritionFacts once on a fixed RecipeNutrition and checks the resulting
 * list item by item: nutrient amounts with their rounding and units, vitamin and mineral levels,
 * and the list's order from the bold calories row to the disclaimer. nutrient and level pick one
 * item by its label resource.
 */
package unnamed

import com.zalravia.core.data.model.RecipeNutrition
import com.zalravia.core.ui.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** A recipe's nutrition facts as the nutrition screen lists them. */
class NutritionalMapperTest {

    private val nutrition = RecipeNutrition().apply {
        calories = 540f
        protein = 31f
        // 4.26 is shown rounded to one decimal, 4.3.
        fiber = 4.26f
        // 2345 mg becomes 2.345 g, shown as 2.3.
        saturatedFattyAcids = 2345f
        // Stays in milligrams but is rounded to a whole number, 1235.
        cholesterol = 1234.5f
        // A missing amount is shown as "n/a".
        omega3 = null
        // Level words map to a scale: HIGH 1, NONE 0, LOW 0.35, and an unknown word to null.
        vitaminC = "HIGH"
        vitaminD = "NONE"
        iron = "LOW"
        zinc = "unknown"
    }

    private val facts = NutritionalMapper.toNutritionFacts(nutrition)

    /**
     * single fails if the label is missing or appears more than once.
     */
    private fun nutrient(label: Int) =
        facts.filterIsInstance<NutritionalItem.NutrientItem>().single { it.labelRes == label }.value

    private fun level(label: Int) =
        facts.filterIsInstance<NutritionalItem.VitaminItem>().single { it.labelRes == label }.level

    @Test
    fun amountsAreScaledToTheirUnits() {
        // Calories carry "kcal"; protein and the other gram amounts leave the unit to its default.
        assertEquals(NutritionalValue(540f, "kcal"), nutrient(R.string.calories))
        assertEquals(NutritionalValue(31f), nutrient(R.string.recipedetails_protein))
        assertEquals(NutritionalValue(4.3f), nutrient(R.string.nutritionalfacts_fiber))
        // fatty acids come in milligrams and are shown in grams, cholesterol stays in milligrams
        assertEquals(NutritionalValue(2.3f), nutrient(R.string.nutritionalfacts_saturated))
        assertEquals(NutritionalValue(1235f, "mg"), nutrient(R.string.nutritionalfacts_cholesterol))
        assertEquals("n/a", nutrient(R.string.nutritionalfacts_omega3).formatted)
    }

    @Test
    fun vitaminsAndMineralsAreOnAScaleAndTheListEndsWithTheDisclaimer() {
        assertEquals(1f, level(R.string.nutritionalfacts_vitamin_c))
        assertEquals(0f, level(R.string.nutritionalfacts_vitamin_d))
        assertEquals(0.35f, level(R.string.nutritionalfacts_iron))
        assertEquals(null, level(R.string.nutritionalfacts_zinc))
        // Calories come first and are the bold row.
        assertEquals(NutritionalItem.NutrientItem(R.string.calories, NutritionalValue(540f, "kcal"), isBold = true), facts.first())
        assertEquals(R.string.nutritional_values_disclaimer_summary, (facts.last() as NutritionalItem.DisclaimerItem).summaryRes)
        // Exactly two category headers, vitamins before minerals.
        assertEquals(listOf(R.string.nutritionalfacts_vitamins, R.string.nutritionalfacts_minerals),
            facts.filterIsInstance<NutritionalItem.CategoryHeader>().map { it.labelRes })
    }
}
