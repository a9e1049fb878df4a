/*
 * Declares a repository contract over favorite recipe ids, collections, a match game and favorites
 * sorting, mostly as suspend calls alongside observable flows. Several observers return
 * MutableStateFlow or MutableSharedFlow, so callers receive writable streams rather than read-only
 * ones. Match-game selections are saved by a non-suspending call and read back by a suspending
 * one.
 */
package unnamed

import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.favorite.Collection
import com.zalravia.core.data.model.favorite.MatchGameRecipe
import com.zalravia.core.data.model.favorite.MatchGameRecipeSelection
import com.zalravia.core.repository.Sorting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

interface FavoriteRecipeRepository {

    suspend fun fetchFavoriteIds(): Flow<List<String>>
    suspend fun refreshFavorites()
    suspend fun isFavoritesSyncNeeded(): Boolean
    suspend fun syncFavorites()
    /**
     * pendingRecipesCount defaults to 1 when callers pass nothing.
     */
    suspend fun isFavoritesLimitReached(pendingRecipesCount: Int = 1): Boolean
    /**
     * fromMealPlanner defaults to false, so callers that don't pass it get the ordinary path.
     */
    suspend fun addFavorite(recipe: Recipe, fromMealPlanner: Boolean = false)
    suspend fun removeFavorite(id: String)
    suspend fun removeFavorites(ids: List<String>)
    suspend fun clearFavorites()

    suspend fun fetchMatchGameRecipes(
        foodPreferences: List<FoodPreference>
    ): List<MatchGameRecipe>

    /**
     * Takes the AppSection the toggle came from and reports the outcome as a Boolean.
     */
    suspend fun toggleFavorite(recipe: Recipe, appSection: AppSection): Boolean

    suspend fun getFavoriteCount(): Int
    suspend fun countFavorites(): Int
    fun observeFavoriteCount(): Flow<Int>
    fun observeCollectionCount(): Flow<Int>
    /**
     * This and the next two return mutable state flows, so collectors can also write the value
     * they observe.
     */
    fun observeFavoriteIdSet(): MutableStateFlow<HashSet<String>>
    fun observeSelectedIds(): MutableStateFlow<HashSet<String>>
    fun observeCurrentCollectionName(): MutableStateFlow<String>

    fun observeHasFavorites(): Flow<Boolean>

    /**
     * Suspends before handing back the flow, whose values may be null.
     */
    suspend fun observeCollection(id: String): Flow<Collection?>

    suspend fun hasMatchGameRecipes(recipes: List<Recipe>): Boolean
    fun saveMatchGameSelection(recipeSelection: MatchGameRecipeSelection)
    fun observeMatchGameOptions(): Flow<List<Pair<String, Boolean>>>
    suspend fun getMatchGameSelections(): List<MatchGameRecipeSelection>
    suspend fun resetMatchGame()

    fun observeRecipeLists(): Flow<List<RecipeList>>

    fun observeFavoriteRecipes(ignoreFilter: Boolean): Flow<List<Recipe>>
    fun observeFavoriteIds(): MutableStateFlow<List<String>>
    /**
     * Replays the current Sorting, so new collectors get a value immediately.
     */
    fun observeSortingOrder(): MutableSharedFlow<Sorting>
    /**
     * A non-suspending read of favorite ids, next to the observable observeFavoriteIds.
     */
    fun getFavoriteIdsSnapshot(): List<String>
    fun observeTagGroups(): Flow<List<TagGroup>>

    fun observeRecipes(): Flow<List<Recipe>>
    suspend fun getPendingIds(): List<String>

    /**
     * ids is nullable here, unlike the list passed to setCollectionRecipes.
     */
    suspend fun addRecipesToCollection(
        id: String,
        ids: List<String>?,
        appSection: AppSection
    ): Boolean

    suspend fun removeRecipe(recipe: Recipe, appSection: AppSection)

    suspend fun renameCollection(id: String, name: String)
    /**
     * Takes recipe ids as an Array and returns a nullable String; createCollectionWithRecipes
     * takes a List instead.
     */
    suspend fun createCollection(collectionName: String, recipeIds: Array<String>, isConstantCollection: Boolean): String?
    suspend fun setRecipesDeleted(recipeIds: List<String>, deleted: Boolean?)
    suspend fun setCollectionRecipes(id: String, ids: List<String>)
    suspend fun createCollectionWithRecipes(recipeIds: List<String>): String?
    suspend fun setFavoritesSorting(sortRecent: Sorting)

    fun resetState()
}
