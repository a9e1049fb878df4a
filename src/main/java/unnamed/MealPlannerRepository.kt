package unnamed

import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.network.webservice.mealplanner.main.data.RecipeIds
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The meal plan: the planned days of the selected week (stored in the meal planner database and
 * synced with `accounts/me/mealplans`), themes and presets. Used by
 * com/zalravia/mealplanner and the screens that plan recipes.
 */
interface MealPlannerRepository {
    /** The planned days of the selected week; updated after each write and fetch. */
    fun mealPlanDays(): StateFlow<List<MealPlannerDay>>

    /** Emits false while a sync with the backend runs and true once it has finished. */
    fun observeSyncState(): Flow<Boolean>

    /** The selected week's plan: the ids of its planned recipes (MealPlannerChooseCartViewModel). */
    fun getMealPlan(): RecipeIds = RecipeIds(ArrayList(mealPlanDays().value.flatMap { day -> day.recipes.map { it.id } }))

    /** Reloads the stored plan of the selected week from the backend. */
    suspend fun refresh()

    suspend fun refreshWeek()

    suspend fun refreshMealPlans()

    suspend fun fetchMealPlans()

    suspend fun syncMealPlanner()

    suspend fun syncMealPlans()

    /** Deletes the stored plan, e.g. when another account logs in. */
    suspend fun resetMealPlan()

    /** The info (title, description, benefits) of the curated plan starting on [date]; null if none. */
    suspend fun getMealPlannerInfo(date: String): MealPlannerInfo?

    /** Plans [recipe] on [date]; false if it could not be stored. */
    suspend fun addRecipe(recipe: Recipe, date: LocalDate): Boolean

    /** Plans [recipes] one a day from the given date (month zero-based); [analytics] names the source. */
    suspend fun addRecipes(recipes: List<Recipe>, year: Int, monthOfYear: Int, dayOfMonth: Int, analytics: String): Boolean

    suspend fun addRecipeToMealPlan(recipe: Recipe, date: LocalDate)

    suspend fun createMealPlanWithRecipes(recipes: List<Recipe>, year: Int, month: Int, day: Int, source: String)

    /** Plans the week of [date] (or the selected week) with a surprise or curated plan of [mealPlanType]; "curated" or "surprise". */
    suspend fun fetchMealPlan(date: LocalDate?, mealPlanType: String?, selectFromCurrent: Boolean): String

    /** Fills the selected week with recipes chosen for the user and returns them. */
    suspend fun createPlanForMe(): List<Recipe>

    /** Copies the days of template [templateId] onto [days]' week. */
    suspend fun addTemplate(days: List<MealPlannerDay>, templateId: String)

    suspend fun fetchThemeRecipes(count: Int, themeId: String): List<Recipe>

    /** Puts [recipes] of theme [themeId] on [mealplannerDays], one a day, and returns the days. */
    suspend fun saveThemeRecipes(mealplannerDays: List<MealPlannerDay>, recipes: List<Recipe>, themeId: String): List<MealPlannerDay>

    suspend fun saveRecipes(days: List<MealPlannerDay>)

    /** Puts [recipe] where [replacedRecipe] was planned; [source] names the screen. */
    suspend fun replaceRecipe(recipe: Recipe, replacedRecipe: Recipe?, source: String)

    /** Adds the recipes to the plan of [date] (or the selected week), [dayOffset] days in. */
    suspend fun addEntries(date: String?, recipeIds: List<String>, appSection: AppSection, dayOffset: Int)

    /** The days with [recipe] put into day [dayIndex] at [recipeIndex] (in memory; nothing stored); null without days. */
    fun addRecipe(days: List<MealPlannerDay>?, dayIndex: Int, recipeIndex: Int, recipe: Recipe): List<MealPlannerDay>?

    /** The days without entry [entryIndex] of day [dayIndex] (in memory; nothing stored). */
    suspend fun removeRecipe(dayIndex: Int, entryIndex: Int, days: List<MealPlannerDay>): List<MealPlannerDay>

    /** Stores the days as they are after a recipe was dragged and dropped, and returns the stored week; null without days. */
    suspend fun dropRecipe(days: List<MealPlannerDay>?): List<MealPlannerDay>?

    /** The meal plan themes the user can choose from (locked ones included for non-subscribers). */
    suspend fun loadAllThemes(): List<MealplannerTheme>

    /** Clears every day of the selected week (stored and on the server). Used by the week overview's delete. */
    suspend fun deleteWeek()

    /** Copies the selected week's days onto the week [weeks] weeks later (stored and on the server). */
    suspend fun duplicateWeek(weeks: Int)

    /** Takes [recipe] off its day of the selected week and plans it on [date]. */
    suspend fun moveRecipe(recipe: Recipe, date: LocalDate)

    /** The days of the shared plan [templateId] (`GET /mealplantemplates/{id}`), their recipes loaded; empty when unknown. Used by the week overview's template flow. */
    suspend fun getTemplateDays(templateId: String): List<MealPlannerDay>

    /** Stores [days] as a shared plan (`POST /mealplantemplates`) and returns its id; empty on failure. Used by the week overview's share. */
    suspend fun createTemplateId(days: List<MealPlannerDay>): String

    /** [count] recommended recipes for the user's diet, cached. Used by the week overview's surprise recipes. */
    suspend fun surpriseRecipes(count: Int): List<Recipe>
}
