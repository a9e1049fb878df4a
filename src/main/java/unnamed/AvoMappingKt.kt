/*
 * Converts app models into analytics types. A recipe ingredient becomes an Avo ingredient with
 * quantity and measure formatted for a measurement system, a stored day number becomes a reminder
 * day, and a Recipe becomes RecipeProperties.
 */
package unnamed

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.enums.Measurement

import analytics.avo.Avo

/**
 * Both the quantity and the measure strings are formatted from the same measurement and quantity,
 * so they always describe one amount.
 */
fun RecipeIngredient.toAvoRecipeIngredient(measurement: Measurement, quantity: Float): Avo.RecipeIngredient = Avo.RecipeIngredient(
    ingredientIngredient.id,
    ingredientIngredient.title,
    getFormattedQuantity(measurement, quantity),
    getFormattedMeasure(measurement, quantity),
    ingredientIngredient.isSponsored
)

/**
 * Maps the stored calendar day, 1 through 7, to Sunday through Saturday. Null and any other value
 * fall back to Friday.
 */
fun Int?.toAvoRecipePlanningReminderDay(): Avo.RecipePlanningReminderDay = when (this) {
    1 -> Avo.RecipePlanningReminderDay.SUNDAY
    2 -> Avo.RecipePlanningReminderDay.MONDAY
    3 -> Avo.RecipePlanningReminderDay.TUESDAY
    4 -> Avo.RecipePlanningReminderDay.WEDNESDAY
    5 -> Avo.RecipePlanningReminderDay.THURSDAY
    6 -> Avo.RecipePlanningReminderDay.FRIDAY
    7 -> Avo.RecipePlanningReminderDay.SATURDAY
    else -> Avo.RecipePlanningReminderDay.FRIDAY
}

/**
 * The sponsored flag is derived from sponsored.isNotEmpty(), and the raw sponsored value is passed
 * alongside it, so an empty value means not sponsored.
 */
fun Recipe.toRecipeProperties() = RecipeProperties(
    id,
    title,
    rtype,
    preparationTime,
    cookingTime,
    sponsored.isNotEmpty(),
    sponsored,
    gdocs,
    isPaidRecipe
)
