package unnamed

import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe

/**
 * The user's meal plan. Written from its callers in the favorites screens (members they call only);
 * other callers add theirs.
 */
interface MealPlannerRepository {
    /** Puts [recipe] in the plan in place of [replacedRecipe]; [source] names the screen. */
    suspend fun replaceRecipe(recipe: Recipe, replacedRecipe: Recipe?, source: String)

    /** Adds the recipes to the plan of [date] (or the current week), [dayOffset] days in. */
    suspend fun addEntries(date: String?, recipeIds: List<String>, appSection: AppSection, dayOffset: Int)
}
