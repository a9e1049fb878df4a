/*
 * Declares the realm store of the meal planner: its days and their recipes, the plan infos and the
 * questionnaire configuration. The days can be read as query results through all or as a Flow
 * through getAllAsFlow. The other members are writes, lookups and operations on lists of days the
 * caller passes in.
 */
package unnamed

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import kotlinx.coroutines.flow.Flow

/**
 * The meal planner's days, their recipes, the plan infos and the questionnaire kept in the realm.
 */
interface RecipeApi {
    val all: RealmResults<MealPlannerDay>

    fun deleteAll()

    fun findRecipe(dayIndex: Int, recipeIndex: Int, mealPlannerDays: List<MealPlannerDay>)

    fun applyPreset(date: String, recipes: List<Recipe>, mealPlannerDays: List<MealPlannerDay>, presetId: String)

    fun deleteDays(dates: List<String>, not: Boolean)

    fun updateQuestionnaire(config: List<MealplannerQuestionnaireViewConfiguration>)

    fun fillPresetRecipes(mealPlannerDays: List<MealPlannerDay>, recipes: List<Recipe>, presetId: String, startDay: Int)

    fun deleteDay(date: String)

    fun upsertInfo(info: MealPlannerInfo)

    fun upsertDays(list: List<MealPlannerDay>)

    /**
     * The result is nullable, so the caller must handle a start date with no stored info.
     */
    fun getInfo(startDate: String): MealPlannerInfo?

    fun replaceRecipe(dayIndex: Int, recipeIndex: Int, mealPlannerDays: List<MealPlannerDay>, recipe: Recipe): List<MealPlannerDay>

    fun getAllAsFlow(): Flow<List<MealPlannerDay>>

    fun setDayRecipes(day: MealPlannerDay, recipes: RealmList<Recipe>): MealPlannerDay

    fun collectRecipeIds(list: List<MealPlannerDay>): MutableList<String>
}
