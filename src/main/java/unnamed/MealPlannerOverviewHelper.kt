package unnamed

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.deepCopy
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import io.realm.kotlin.ext.toRealmList

/**
 * The week edits of the older meal planner screens, on copies of the week's days. Used by the recipe
 * chooser and CreateMealPlannerImpl.
 */
class MealPlannerOverviewHelper {
    /** The day index and the recipe index of the first entry of [recipe] in [days]; (-1, -1) when absent. */
    fun replaceItemInWeek(recipe: Recipe, days: List<MealPlannerDay>): Pair<Int, Int> {
        days.forEachIndexed { dayIndex, day ->
            val recipeIndex = day.recipes.indexOfFirst { it.id == recipe.id }
            if (recipeIndex >= 0) return dayIndex to recipeIndex
        }
        return -1 to -1
    }

    /** Copies of [days] where entry [recipeIndex] of day [dayIndex] is [recipe]. */
    fun replaceRecipe(dayIndex: Int, recipeIndex: Int, recipe: Recipe, days: List<MealPlannerDay>): List<MealPlannerDay> =
        days.mapIndexed { index, day ->
            day.deepCopy().apply {
                if (index == dayIndex && recipeIndex in recipes.indices) {
                    recipes = recipes.toMutableList().apply { set(recipeIndex, recipe) }.toRealmList()
                }
            }
        }

    /** Copies of [days], the n-th day taking the n-th of [recipes] after its own. */
    fun addRecipes(days: List<MealPlannerDay>, recipes: List<Recipe>): List<MealPlannerDay> =
        days.mapIndexed { index, day ->
            day.deepCopy().apply { recipes.getOrNull(index)?.let { this.recipes = (this.recipes + it).toRealmList() } }
        }
}
