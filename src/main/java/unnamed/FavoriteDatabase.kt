/*
 * Declares the favorites store over the realm: favorite recipes, the user's collections, tags and
 * saved match-game selections. Reads come in two forms. Some return a Flow that emits again as the
 * realm changes, such as getFavorites, getCollections and collectionByIdAsFlow. Others return a
 * snapshot at once, such as getFavoritesByIds, getFavoriteCount and isFavorite. The suspend
 * members (getUserFavoritePatches, importCollections, createCollection) can only be called from a
 * coroutine.
 */
package unnamed

import com.zalravia.core.data.model.Favorite
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.account.UserCollection
import com.zalravia.core.data.model.account.UserFavoritePatch
import com.zalravia.core.data.model.favorite.MatchGameRecipeSelection
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import kotlinx.coroutines.flow.Flow

/**
 * The favorites, collections and match-game selections kept in the realm.
 */
interface FavoriteDatabase {
    fun clearFavorites()

    /**
     * Returns null when no collection comes back for the id.
     */
    fun getCollection(id: String): RecipeList?

    fun resetCollections(resetRecipes: Boolean)

    fun addRecipeToCollection(collectionId: String, recipeId: String): Int?

    fun getFavoriteCount(): Int

    suspend fun getUserFavoritePatches( recipeIds: List<String>, cooked: Boolean?, wantCook: Boolean?, deleted: Boolean? ): List<UserFavoritePatch>

    fun removeRecipes(id: String, ids: List<String>)

    suspend fun importCollections(response: List<UserCollection>)

    /**
     * Emits ResultsChange values rather than plain lists, so collectors can tell the first result
     * set from later updates.
     */
    fun getCollections(): Flow<ResultsChange<RecipeList>>

    fun createDefaultCollections()

    fun getFavorites(): Flow<RealmResults<Recipe>>

    fun getTags(): Flow<RealmResults<TagGroup>>

    fun saveTinderSelection(recipeSelection: MatchGameRecipeSelection)

    fun getCookedRecipeIds(): RealmList<String>?

    fun getTinderSelections(): List<MatchGameRecipeSelection>

    fun isFavorite(id: String): Boolean

    fun deleteAllTinderSelections()

    fun retainRecipes(id: String, recipeIds: List<String>)

    fun getFavoritesByIds(ids: List<String>): RealmResults<Favorite>

    /**
     * The Boolean result tells whether a favorite was added.
     */
    fun addFavoriteIfAbsent(recipeId: String, date: Long, like: Boolean?): Boolean

    fun recipesByCollection(ids: List<String>): Flow<RealmResults<Recipe>>

    /**
     * Suspends and returns the new RecipeList built from the given id, title, creation time and
     * recipe ids.
     */
    suspend fun createCollection( id: String, title: String, creationDate: Long, recipeIds: List<String> ): RecipeList

    fun renameCollection(id: String, name: String)

    fun getCollectionCount(): Int

    fun deleteRecipeFromFavorites(id: String)

    fun updateCollectionRecipes(collectionId: String, ids: List<String>)

    fun updateDefaultCollections(ids: List<String>)

    /**
     * The Flow can emit null, so collectors must handle a collection that is not there.
     */
    fun collectionByIdAsFlow(id: String): Flow<RecipeList?>

    fun removeRecipeFromCollection(collectionId: String, recipeId: String)

    fun deleteCollection(id: String)

    fun addFavorite(recipeId: String)

    fun unlikeRecipe(recipe: Recipe)
}
