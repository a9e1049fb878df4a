package unnamed

import com.zalravia.core.data.model.Recipe
import java.time.LocalDate

/** Puts recipes into the meal plan (a week from a date, or one day); implemented by CreateMealPlannerImpl. */
interface CreateMealPlanner {
    suspend fun createPlanner(recipesList: List<Recipe>, year: Int, monthOfYear: Int, dayOfMonth: Int, analytics: String): Boolean

    suspend fun createMealPlan(recipe: Recipe, date: LocalDate): Boolean
}
