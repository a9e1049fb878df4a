/*
 * Declares the realm store behind recipes: saving and reading recipes, campaigns, foodblog
 * campaigns, surveys, tag groups, ingredients, ingredient tags, last-searched ingredients, labels,
 * cooked events, favorites and notes. Reads come back as RealmResults query results, as plain
 * lists, or as single nullable objects. Writes take lists of the app's models or of backend
 * responses.
 */
package unnamed

import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.IngredientTag
import com.zalravia.core.data.model.LastSearchedIngredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeCookedEvent
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.RecipeNote
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.recipe.RecipeEventResponse
import com.zalravia.core.data.model.recipe.RecipeNoteResponse
import io.realm.kotlin.query.RealmResults

/**
 * The recipes and the data stored with them (campaigns, surveys, ingredients, labels, cooked events,
 * notes) kept in the realm.
 */
interface RecipeCache {
    fun getCurrentRecipesBySpecial(isWeeklySpecial: Boolean): List<Recipe>

    fun saveRecipes(recipes: List<Recipe>, isDaily: Boolean): Boolean

    fun saveFoodblogCampaigns(intros: List<FoodblogCampaign>)

    fun saveTagGroups(tags: List<TagGroup>)

    fun saveLastSearchedIngredients(ingredients: List<LastSearchedIngredient>)

    val allRecipes: RealmResults<Recipe>

    fun getRecipesByIds(ids: List<String>): List<Recipe>

    /**
     * Both bounds are Long values, the same type as the dates of getLastCookedDate,
     * getFirstCookedEventDate and removeRecipesBefore.
     */
    fun getCookedEvents(startDate: Long, endDate: Long): RealmResults<RecipeCookedEvent>

    fun getCurrentSurveys(isWeeklySpecial: Boolean): List<Survey>

    fun getCurrentCampaigns(isWeeklySpecial: Boolean): RealmResults<Campaign>

    fun getCurrentGameCampaigns(isWeeklySpecial: Boolean): RealmResults<Campaign>

    fun getFavoriteIds(): List<String>

    fun getDeletedRecipes(): RealmResults<Recipe>

    fun searchIngredientTags(query: String): RealmResults<IngredientTag>

    /**
     * This is the only suspending member, so it must be called from a coroutine.
     */
    suspend fun setRecipeLiked(id: String, isLike: Boolean)

    fun searchIngredients(query: String): RealmResults<Ingredient>

    fun storePermanentRecipe(recipe: Recipe, isPermanent: Boolean): Recipe

    fun getIngredientsByIds(ids: List<String>): RealmResults<Ingredient>

    fun updateSurveyVotes(surveys: List<Survey>)

    fun getLastSearchedIngredients(): RealmResults<LastSearchedIngredient>

    /** All stored ingredients (the planner's fridge finds search them). */
    fun getIngredients(): List<Ingredient>

    fun deleteRecipeLabels(id: String)

    fun getRecipeLabels(): RealmResults<RecipeLabel>

    /**
     * The events arrive as RecipeEventResponse values, not as stored RecipeCookedEvent objects,
     * together with the deleteBefore flag.
     */
    fun saveRecipeCookedEvents(events: List<RecipeEventResponse>, deleteBefore: Boolean)

    fun getRecipeLabelsByType(type: Int): RealmResults<RecipeLabel>

    fun removeRecipes(ids: List<String>)

    fun isRecipeCooked(id: String): Boolean

    fun saveIngredientTags(list: List<IngredientTag>)

    fun saveIngredients(list: List<Ingredient>)

    fun countCookedEvents(id: String): Int

    fun clearCurrentCampaignFlags()

    /**
     * Recipes can be looked up by id here and by uid through getRecipeByUid. Both results are
     * nullable, and callers check them before use.
     */
    fun getRecipe(id: String): Recipe?

    fun updateFavoriteDates(favoriteDates: HashMap<String, Long>, deletedIds: ArrayList<String>)

    /**
     * The nullable Boolean gives callers three cases to handle: true, false and null.
     */
    fun getFavoriteRating(id: String): Boolean?

    fun voteSurvey(id: String, answerId: String)

    /**
     * Nullable like getIngredientTag and getRecipeNote, so callers check the result before use.
     */
    fun getIngredient(ingredientId: String): Ingredient?

    fun getIngredientTag(id: String): IngredientTag?

    fun recordLastViewed(id: String)

    fun deleteRecipeLabelsOfType(type: Int)

    fun getRecipeNote(recipeId: String): RecipeNote?

    fun removeRecipesBefore(date: Long)

    fun clearLastSearched()

    fun deleteDefaultLabels()

    fun getLastCookedDate(): Long?

    fun reset()

    fun getRecipeByUid(uid: String): Recipe?

    fun getLastViewedRecipes(): List<Recipe>

    fun getCurrentFoodblogCampaigns(isWeeklySpecial: Boolean): List<FoodblogCampaign>

    fun saveCampaigns(campaigns: List<Campaign>)

    /**
     * Notes are saved two ways: a list of RecipeNoteResponse values here, or a single note text
     * for one recipe id through saveRecipeNote.
     */
    fun saveRecipeNotes(notes: List<RecipeNoteResponse>)

    fun saveMissingRecipes(recipes: List<Recipe>)

    fun saveRecipeNote(recipeId: String, note: String)

    /** The ingredient tags named in the recipe's comma-separated ingredientTags. */
    fun getIngredientTags(recipeId: String): List<IngredientTag>

    /** The ingredients of the recipe's ingredient lines. */
    fun getIngredients(recipeId: String): List<Ingredient>

    /** True when the recipe is one of the user's favorites. */
    fun isSaved(recipeId: String): Boolean

    fun getAllRecipeIds(): List<String>

    /** The creation date of the earliest cooked event that was not migrated, or null with none. */
    fun getFirstCookedEventDate(): Long?
}
