/*
 * Turns a RecipeNutrition record into a flat, ordered list of display items: a main nutrient
 * block, a vitamins block, a minerals block and a closing disclaimer. Gram amounts go into
 * NutritionalValue, sometimes scaled by toNutritionalValue or rounded. Vitamin and mineral strings
 * are mapped by parseScale to a level from 0 to 1. The helpers keep no state, and toNutritionFacts
 * adds every item unconditionally, so missing data changes values but never the shape of the list.
 */
package unnamed

import com.zalravia.core.data.model.RecipeNutrition
import com.zalravia.core.ui.R

object NutritionalMapper {
    /**
     * Divides by denominator before rounding: 2500 with the default 1000 becomes 2.5, is passed to
     * roundToDecimals(1), and gets the default g unit. A null input yields a null value tagged mg,
     * which formatted still shows as n/a.
     */
    fun toNutritionalValue(
        value: Float?,
        denominator: Int = 1000,
    ) = value?.let { v ->
        NutritionalValue((v / denominator).roundToDecimals(1))
    } ?: NutritionalValue(value = null, unit = "mg")
    /**
     * Unlike toNutritionalValue, nothing is divided; the amount is kept at its own magnitude and
     * labelled mg. A null value counts as 0 for the threshold, so it takes the one-decimal branch;
     * 1234.56 is rounded to 0 decimals, 12.34 to 1.
     */
    private fun toMilligrams(value: Float?) = NutritionalValue(
        // one decimal below 1000, none from 1000 on
        value = value.roundToDecimals(if ((value ?: 0f) < 1000f) 1 else 0),
        unit = "mg"
    )
    /**
     * Case-sensitive: only these four exact uppercase strings map to a level. Lowercase, unknown
     * text and null all give null, which leaves the item without a level.
     */
    private fun parseScale(scale: String?): Float? = when (scale) {
        "NONE" -> 0f
        "LOW" -> 0.35f
        "MEDIUM" -> 0.70f
        "HIGH" -> 1f
        else -> null
    }
    /**
     * Returns 42 entries in fixed order: 16 in the main block, then a divider, a header and 12
     * vitamins, then a divider, a header and 9 minerals, then the disclaimer. No entry depends on
     * a value being present, so positions stay the same across recipes.
     */
    @Suppress("MagicNumber", "LongMethod")
    fun toNutritionFacts(
        recipeNutrition: RecipeNutrition,
    ): List<NutritionalItem> = buildList {
        // Main Section
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.calories,
                value = NutritionalValue(recipeNutrition.calories, "kcal"),
                isBold = true
            )
        )
        // Dividers separate the calories, protein, carbohydrate and fat groups, and each bold
        // headline nutrient opens its group.
        add(NutritionalItem.Divider)
        // Protein, carbohydrates and fat are passed through with no scaling or rounding and with
        // the default g unit.
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.recipedetails_protein,
                value = NutritionalValue(recipeNutrition.protein),
                isBold = true
            )
        )
        // Sub-values such as essential amino acids are divided by 1000 through toNutritionalValue,
        // so 1500 formats as 1.5 g in an English locale.
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.nutritionalfacts_essential_amino,
                value = toNutritionalValue(recipeNutrition.essentialAminoAcids)
            )
        )
        add(NutritionalItem.Divider)
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.settings_nutritionalfacts_subscreen_carb,
                value = NutritionalValue(recipeNutrition.carbohydrates),
                isBold = true
            )
        )
        // Fiber and sugar are rounded to one decimal but not divided, unlike the amino-acid and
        // fatty-acid rows next to them.
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.nutritionalfacts_fiber,
                value = NutritionalValue(recipeNutrition.fiber.roundToDecimals(1))
            )
        )
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.recipedetails_sugar,
                value = NutritionalValue(recipeNutrition.sugar.roundToDecimals(1))
            )
        )
        add(NutritionalItem.Divider)
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.recipedetail_fat,
                value = NutritionalValue(recipeNutrition.fat),
                isBold = true
            )
        )
        // The three fatty-acid rows and the two omega rows share the divide-by-1000 scaling of
        // toNutritionalValue.
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.nutritionalfacts_saturated,
                value = toNutritionalValue(recipeNutrition.saturatedFattyAcids)
            )
        )
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.nutritionalfacts_monounsaturated,
                value = toNutritionalValue(recipeNutrition.monounsaturatedFattyAcids)
            )
        )
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.nutritionalfacts_polyunsaturated,
                value = toNutritionalValue(recipeNutrition.polyunsaturatedFattyAcids)
            )
        )
        // Cholesterol alone uses toMilligrams, so it keeps its raw magnitude with an mg unit
        // instead of being divided.
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.nutritionalfacts_cholesterol,
                value = toMilligrams(recipeNutrition.cholesterol)
            )
        )
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.nutritionalfacts_omega3,
                value = toNutritionalValue(recipeNutrition.omega3)
            )
        )
        add(
            NutritionalItem.NutrientItem(
                labelRes = R.string.nutritionalfacts_omega6,
                value = toNutritionalValue(recipeNutrition.omega6)
            )
        )
        // Divider before next section
        add(NutritionalItem.Divider)
        // Vitamins Section
        add(
            NutritionalItem.CategoryHeader(
                labelRes = R.string.nutritionalfacts_vitamins
            )
        )
        // Each vitamin is a VitaminItem whose level comes from parseScale; MEDIUM becomes 0.70,
        // and an unrecognised string leaves the level null.
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_a,
                level = parseScale(recipeNutrition.vitaminA)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_b1,
                level = parseScale(recipeNutrition.vitaminB1)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_b2,
                level = parseScale(recipeNutrition.vitaminB2)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_b3,
                level = parseScale(recipeNutrition.vitaminB3)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_b6,
                level = parseScale(recipeNutrition.vitaminB6)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_b7,
                level = parseScale(recipeNutrition.vitaminB7)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_b9,
                level = parseScale(recipeNutrition.vitaminB9)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_b12,
                level = parseScale(recipeNutrition.vitaminB12)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_c,
                level = parseScale(recipeNutrition.vitaminC)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_d,
                level = parseScale(recipeNutrition.vitaminD)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_e,
                level = parseScale(recipeNutrition.vitaminE)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_vitamin_k,
                level = parseScale(recipeNutrition.vitaminK)
            )
        )
        // Divider before next section
        add(NutritionalItem.Divider)

        // Minerals Section
        add(
            NutritionalItem.CategoryHeader(
                labelRes = R.string.nutritionalfacts_minerals
            )
        )
        // Minerals reuse VitaminItem, so they carry the same parseScale level rather than a
        // NutritionalValue.
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_magnesium,
                level = parseScale(recipeNutrition.magnesium)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_phosphorus,
                level = parseScale(recipeNutrition.phosphorus)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_potassium,
                level = parseScale(recipeNutrition.potassium)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_iron,
                level = parseScale(recipeNutrition.iron)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_zinc,
                level = parseScale(recipeNutrition.zinc)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_calcium,
                level = parseScale(recipeNutrition.calcium)
            )
        )
        // The sodium field is shown under the salt label string.
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.recipedetails_salt,
                level = parseScale(recipeNutrition.sodium)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_iodine,
                level = parseScale(recipeNutrition.iodine)
            )
        )
        add(
            NutritionalItem.VitaminItem(
                labelRes = R.string.nutritionalfacts_sulphur,
                level = parseScale(recipeNutrition.sulphur)
            )
        )
        // The disclaimer closes the list without a divider before it and takes only string
        // resources, no recipe data.
        add(
            NutritionalItem.DisclaimerItem(
                summaryRes = R.string.nutritional_values_disclaimer_summary,
                fullTextRes = R.string.nutritional_values_disclaimer_full_text,
                buttonActionRes = R.string.nutritional_values_disclaimer_text_button,
            )
        )
    }
}
