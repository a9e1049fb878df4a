package unnamed

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.flatten
import java.time.LocalDate
import java.util.Locale

class MealPlannerOps {

    /**
     * Appends a new MealPlannerDay object to the existing list of MealPlannerDay objects.
     *
     * @param newDay The new MealPlannerDay object to be added.
     * @param newList The existing list of MealPlannerDay objects.
     * @return The updated list of MealPlannerDay objects with the new day appended.
     */
    fun appendDay(newDay: MealPlannerDay, newList: List<MealPlannerDay>): List<MealPlannerDay> =
        (newList + newDay).flatten()


    /**
     * Fills the week with meal planner days and assigns dates to them.
     *
     * @param week The LocalDate representing the starting date of the week.
     * @param mealPlannerDays List of MealPlannerDay objects representing the days of the week.
     * @param existingDays List of existing MealPlannerDay objects, if any.
     * @return A list of MealPlannerDay objects with assigned dates for the whole week.
     */
    fun fillWeek(
        locale: Locale,
        week: LocalDate,
        mealPlannerDays: List<MealPlannerDay>,
        existingDays: List<MealPlannerDay>?,
    ): List<MealPlannerDay> {

        // When the existing plan already holds recipes, new recipes are merged into it by index;
        // mealPlannerDays needs at least as many entries as existingDays.
        if  (existingDays != null &&
            existingDays.flatMap { day -> day.recipes }.isNotEmpty()
        ) {
            // If a week is already filled with recipes

            // Merge the recipes and keep the enriched dates from the existing plan
            existingDays.forEachIndexed { index, day ->
                day.recipes.addAll(mealPlannerDays[index].recipes)
            }

            return existingDays
        }

        // Otherwise days get consecutive dates starting at week, in list order.
        var currentDate = week
        return mealPlannerDays.map { day ->
            // Create a copy of the MealPlannerDay object to avoid modifying the original object
            val dayWithDate = day.copy()
            // Update the date
            dayWithDate.date = currentDate.formatIsoDate(locale)
            currentDate = currentDate.nextDay()
            dayWithDate
        }
    }



    /**
     * Counts the number of recipes for each day and returns the count of days with zero recipes.
     *
     * @return The number of days with zero recipes.
     */
    fun countEmptyDays(mealPlannerDays: List<MealPlannerDay>): Int {
        var empty = 0
        mealPlannerDays.forEach { day ->
            if (day.recipes.size == 0) {
                empty++
            }
        }
        return empty
    }

    /**
     * Distributes a list of recipes evenly across a list of MealPlannerDay objects.
     *
     * @param mealPlannerDays List of MealPlannerDay objects representing the days of the week.
     * @param recipes List of Recipe objects to be distributed.
     * @param startDay Index of the first day that receives a recipe.
     * @return A list of MealPlannerDay objects with the recipes distributed.
     */
    fun distributeRecipes(
        mealPlannerDays: List<MealPlannerDay>,
        recipes: List<Recipe>,
        startDay: Int
    ): List<MealPlannerDay> {
        val dayCount = mealPlannerDays.size
        // Recipes go round-robin from startDay to the last day, then wrap back to startDay, not
        // day 0: with 7 days, startDay 5 and 4 recipes, they land on days 5, 6, 5, 6. An
        // out-of-range startDay or an empty day list drops every recipe, and the modulo is never
        // reached with zero days.
        var index = startDay
        recipes.forEach { recipe ->
            val day = mealPlannerDays.getOrNull(index)
            day?.let {
                index++
                index %= dayCount
                index = minOf(dayCount, maxOf(index, startDay))
                it.recipes.add(recipe)
            }

        }
        // The input days are mutated and returned as the same list.
        return mealPlannerDays
    }

    /**
     * Finds the date when the given recipe is cooked in the plan.
     *
     * @param recipe The recipe for which the date is searched.
     * @return The date string of the day when the recipe is cooked, or null if the recipe is not found.
     */
    fun findDateOfRecipe(recipe: Recipe, mealPlannerDays: List<MealPlannerDay>): String? {
        var date: String? = null
        // No early exit, so a recipe on several days yields the last day's date.
        mealPlannerDays.forEach { day ->
            day.recipes.forEach {
                if (it == recipe) {
                    date = day.date
                }
            }

        }
        return date
    }

    /**
     * Finds the position of a recipe in a meal plan.
     *
     * @param recipe The recipe for which the position is searched.
     * @return A Pair representing the position of the recipe in the meal plan, where the first element is the day index
     *         and the second element is the recipe index within the day. If the recipe is not found, returns Pair(0, 0).
     */
    fun findRecipePosition(recipe: Recipe, mealPlannerDays: List<MealPlannerDay>): Pair<Int, Int> {
        var day = 0
        var number = 0
        // break leaves only the inner loop, so the last day holding the recipe wins; not found
        // gives (0, 0), the same as the first slot.
        mealPlannerDays.forEachIndexed { _day, mealPlannerDay ->
            for ((_number, r) in mealPlannerDay.recipes.withIndex()) {
                if (recipe == r) {
                    day = _day
                    number = _number
                    break
                }
            }
        }
        return Pair(day, number)
    }


    fun flattenRecipes(days: List<MealPlannerDay>): List<Recipe> =
        days.fold(mutableListOf()) { acc, day ->
            acc += day.recipes
            acc
        }

    /**
     * Exact string equality; dates must match the stored format.
     */
    fun containsDate(date: String, mealPlannerDays: List<MealPlannerDay>): Boolean =
        mealPlannerDays.any { it.date == date }
}
