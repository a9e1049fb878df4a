package unnamed

import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.IngredientTag
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeCookedEvent
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.discovery.TiledItem
import kotlinx.coroutines.flow.StateFlow

/**
 * Recipes, ingredients, dailies, labels, notes and cooked events: the cache first, the
 * webservices where the cache is empty or out of date.
 */
interface RecipeRepository {
    suspend fun fetchRecipeNotes()

    suspend fun saveLastViewedRecipe(recipeId: String)

    suspend fun fetchPopularIngredients()

    /** The ingredients and the popular ones fetched for the fridge finds (the planner's FridgeFindsViewModel). */
    suspend fun preloadRecipes()

    /** The popular ingredients fetchPopularIngredients loaded, null before. */
    suspend fun getPopularIngredients(): List<Ingredient>?

    suspend fun getRecipesByIds(ids: List<String>): List<Recipe>

    suspend fun getIngredientTags(id: String): List<IngredientTag>

    suspend fun getRecipeNoteById(id: String): String

    suspend fun getRecipeByUid(uid: String): Recipe?

    suspend fun fetchRecipe(recipeId: String, forceNotify: Boolean): Recipe?

    /** True when today's dailies are cached and were fetched today, so nothing needs downloading. */
    suspend fun hasRecipes(): Boolean

    suspend fun deleteRecipeLabelsByType(type: Int)

    suspend fun resetCurrentDailies()

    suspend fun getCurrentIntros(includeExclusive: Boolean): List<FoodblogCampaign>

    suspend fun getCurrentSurveys(includeExclusive: Boolean): List<Survey>

    suspend fun getRecipeLabelsByType(type: Int): List<RecipeLabel>

    suspend fun getFirstCookedEventDate(): Long?

    suspend fun getIngredients(recipeId: String): List<Ingredient>

    suspend fun getCookedCount(id: String): Int

    suspend fun getIsCooked(id: String): Boolean

    suspend fun updateRecipeNote(id: String, text: String, lastText: String): Boolean

    suspend fun fetchIngredientTags()

    fun getRecipe(id: String): Recipe?

    fun isRecipeSaved(recipeId: String): Boolean

    fun saveSurveyAnswer(surveyId: String, surveyAnswerTag: String)

    fun getRecipeLabels(): List<RecipeLabel>

    suspend fun rateRecipe(recipeId: String, liked: Boolean)

    suspend fun getIngredients(ids: List<String>, lang: String): List<Ingredient>

    suspend fun validateCookbook(name: String): RedeemResult

    fun getIngredient(ingredientId: String): Ingredient?

    fun getIngredientTag(ingredientTagId: String): IngredientTag?

    suspend fun getDietIngredients(): List<Ingredient>?

    suspend fun deleteRecipeLabelsByRecipeId(recipeId: String)

    suspend fun fetchTags()

    suspend fun getOrFetchRecipesById(ids: List<String>, force: Boolean): List<Recipe>?

    suspend fun getCurrentRecipes(includeExclusive: Boolean): List<Recipe>

    suspend fun getCurrentOrFetchRecipes(includeExclusive: Boolean): List<Recipe>

    suspend fun getCurrentLottery(includeExclusive: Boolean): List<Campaign>

    /** Downloads today's dailies with their labels and campaigns; false when the request failed. */
    suspend fun downloadRecipes(): Boolean

    suspend fun getCurrentCampaigns(includeExclusive: Boolean): List<Campaign>

    fun getRecipesFlow(): StateFlow<List<Recipe>>

    suspend fun fetchIngredients(force: Boolean)

    suspend fun getRecipesByListId(id: String, country: String?): TiledItem?

    suspend fun fetchRecipes(recipeIds: List<String>, force: Boolean): Boolean

    suspend fun deleteUnusedRecipes()

    suspend fun getCookedEvents(from: Long, to: Long): List<RecipeCookedEvent>

    suspend fun setRecipes(recipes: List<Recipe>)

    /** The stored ingredients whose title or synonym holds the query (the shopping list's item search). */
    suspend fun searchIngredients(query: String): List<Ingredient>

    /** The stored ingredient tags whose title or synonym holds the query. */
    suspend fun searchIngredientTags(query: String): List<IngredientTag>
}
