package unnamed

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.enums.Measurement

import analytics.avo.Avo

/**
 * Both amount and unit are formatted for the given measurement and quantity.
 */
fun RecipeIngredient.toAvoRecipeIngredient(measurement: Measurement, quantity: Float): Avo.RecipeIngredient = Avo.RecipeIngredient(
    ingredientIngredient.id,
    ingredientIngredient.title,
    getFormattedQuantity(measurement, quantity),
    getFormattedMeasure(measurement, quantity),
    ingredientIngredient.isSponsored
)

/**
 * Maps 1 through 7 to Monday through Sunday. Null and any other value fall back to Friday.
 */
fun Int?.toAvoRecipePlanningReminderDay(): Avo.RecipePlanningReminderDay = when (this) {
    1 -> Avo.RecipePlanningReminderDay.MONDAY
    2 -> Avo.RecipePlanningReminderDay.TUESDAY
    3 -> Avo.RecipePlanningReminderDay.WEDNESDAY
    4 -> Avo.RecipePlanningReminderDay.THURSDAY
    5 -> Avo.RecipePlanningReminderDay.FRIDAY
    6 -> Avo.RecipePlanningReminderDay.SATURDAY
    7 -> Avo.RecipePlanningReminderDay.SUNDAY
    else -> Avo.RecipePlanningReminderDay.FRIDAY
}

/**
 * The recipe counts as sponsored when sponsored is non-empty, and the raw value is passed along
 * too.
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
