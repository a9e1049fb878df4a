/*
 * Stores a user's favorites, named recipe collections and match-game selections in a Realm
 * obtained from the driver. Queries run on the realm outside any write, while every change goes
 * through writeBlocking and calls a private MutableRealm extension. Objects read before a write
 * are re-resolved with findLatest inside it before being changed. Three collections with the fixed
 * ids "cooked", "deleted" and "wantCook" are created on demand and survive resetCollections. Each
 * flow-returning read turns Realm change notifications into the current results or object.
 */
package com.zalravia.favorite.data

import android.content.Context
import com.zalravia.core.data.model.Favorite
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.account.UserCollection
import com.zalravia.core.data.model.account.UserFavoritePatch
import com.zalravia.core.data.model.favorite.MatchGameRecipeSelection
import com.zalravia.core.data.model.favorite.TinderRecipeSelectionDb
import com.zalravia.core.ui.R
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.asFlow
import io.realm.kotlin.ext.query
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import unnamed.FavoriteDatabase
import unnamed.DatabaseDriver
import unnamed.UserDatabaseProvider
import unnamed.findStoredRecipe

class FavoriteDatabaseImpl(
    private val context: Context,
    realmDatabase: DatabaseDriver,
    private val userDatabase: UserDatabaseProvider
) : FavoriteDatabase {
    /**
     * Resolved once at construction; every query and write in this class uses this instance.
     */
    val realm: Realm = realmDatabase.getRealm()

    /**
     * Deletes only Favorite objects; Recipe isFavorite flags, labels and collections stay as they
     * are.
     */
    override fun clearFavorites() {
        realm.writeBlocking {
            deleteAllFavorites()
        }
    }

    /**
     * Returns null when no collection has this id; the object belongs to the realm outside a
     * write, so write helpers pass it through findLatest.
     */
    override fun getCollection(id: String): RecipeList? = realm.query<RecipeList>("id = $0", id).first().find()

    override fun resetCollections(resetRecipes: Boolean) {
        realm.writeBlocking {
            resetCollections(resetRecipes)
        }
    }

    /**
     * Gives the collection's size after the call, or null when the id is unknown; an id already
     * listed is not added again, but the size is still returned.
     */
    override fun addRecipeToCollection(collectionId: String, recipeId: String): Int? {
        return realm.writeBlocking {
            addRecipeToCollection(collectionId, recipeId)
        }
    }

    /**
     * Counts Recipe objects flagged isFavorite, not Favorite entries, so it can differ from the
     * user's favorites list.
     */
    override fun getFavoriteCount(): Int = realm.query<Recipe>("isFavorite = $0", true).find().size

    override suspend fun getUserFavoritePatches(
        recipeIds: List<String>,
        cooked: Boolean?,
        wantCook: Boolean?,
        deleted: Boolean?
    ): List<UserFavoritePatch> {
        if (recipeIds.isEmpty()) return emptyList()

        // A non-null flag argument wins for every id; null falls back to current membership in the
        // matching default collection, and a missing collection gives false. Example: cooked =
        // null with "r1" in "cooked" gives cooked = true, while cooked = false gives false.
        return recipeIds.map { recipeId ->
            UserFavoritePatch(
                id = recipeId,
                cooked = cooked ?: getCollection("cooked")?.recipeIds?.contains(recipeId) ?: false,
                wantCook = wantCook
                    ?: getCollection("wantCook")?.recipeIds?.contains(recipeId) ?: false,
                deleted = deleted ?: getCollection("deleted")?.recipeIds?.contains(recipeId) ?: false
            )
        }
    }

    /**
     * An unknown collection id leaves the null collection to the helper, which then changes
     * nothing.
     */
    override fun removeRecipes(id: String, ids: List<String>) {
        val collection = getCollection(id)
        realm.writeBlocking { this.removeRecipesFromCollectionList(collection, ids) }
    }

    override suspend fun importCollections(response: List<UserCollection>) {
        // Each imported collection is copied as a new object; it is not merged with a stored one.
        realm.writeBlocking {
            importCollections(response)
        }
    }

    override fun getCollections(): Flow<ResultsChange<RecipeList>> =
        realm.query<RecipeList>().asFlow()

    /**
     * Existence is checked before the write, so only missing default collections are created and
     * existing ones keep their names and recipes.
     */
    override fun createDefaultCollections() {
        val cooked = getCollection("cooked") == null
        val deleted = getCollection("deleted") == null
        val wantCook = getCollection("wantCook") == null
        realm.writeBlocking {
            createDefaultCollections(cooked, deleted, wantCook)
        }
    }

    override fun getFavorites(): Flow<RealmResults<Recipe>> =
        realm.query<Recipe>("isFavorite = $0", true).asFlow().transform {
            emit(it.list)
        }

    override fun getTags(): Flow<RealmResults<TagGroup>> =
        realm.query<TagGroup>().asFlow().transform {
            emit(it.list)
        }

    override fun saveTinderSelection(recipeSelection: MatchGameRecipeSelection) {
        val db = TinderRecipeSelectionDb().let {
            it.recipeId = recipeSelection.recipeId
            it.isLiked = recipeSelection.isLiked
            it
        }
        realm.writeBlocking {
            saveTinderSelection(db)
        }
    }

    /**
     * Null when the "cooked" collection has not been created yet.
     */
    override fun getCookedRecipeIds(): RealmList<String>? =
        realm.query<RecipeList>("id = $0", "cooked")
            .first()
            .find()
            ?.recipeIds

    override fun getTinderSelections(): List<MatchGameRecipeSelection> {
        return realm.query<TinderRecipeSelectionDb>().find().map {
            MatchGameRecipeSelection(it.recipeId, it.isLiked)
        }
    }

    override fun isFavorite(id: String): Boolean {
        // False both when the recipe is not stored and when its flag is false.
        return realm.query<Recipe>("id = $0", id).first().find()?.isFavorite == true
    }

    override fun deleteAllTinderSelections() {
        realm.writeBlocking {
            deleteAllTinderSelections()
        }
    }

    /**
     * Keeps only ids that appear in recipeIds and drops the rest.
     */
    override fun retainRecipes(id: String, recipeIds: List<String>) {
        val collection = getCollection(id)
        realm.writeBlocking { removeRecipesFromCollection(collection, recipeIds) }
    }

    override fun getFavoritesByIds(ids: List<String>): RealmResults<Favorite> {
        // Ids without a stored Favorite are simply absent from the results.
        return realm.query<Favorite>("id IN $0", ids).find()
    }

    override fun addFavoriteIfAbsent(recipeId: String, date: Long, like: Boolean?): Boolean {
        var added = false
        // added is set inside the write. It stays false when the user already has a favorite with
        // this id. get() runs before the write, as it may store a new user in a write of its own.
        val stored = userDatabase.get()
        realm.writeBlocking {
            // Null means the user is no longer stored; added then stays false.
            val user = findLatest(stored)
            if (user != null) {
                // The duplicate check covers only this user's favorites list.
                val existing = user.favorites.firstOrNull { it.id == recipeId }
                if (existing == null) {
                    user.favorites.add(
                        Favorite().also {
                            it.id = recipeId
                            it.addDate = date
                            it.isLiked = like
                        }
                    )
                    added = true
                }
            }
        }

        return added
    }

    override fun recipesByCollection(ids: List<String>): Flow<RealmResults<Recipe>> =
        realm.query<Recipe>("id IN $0", ids).asFlow().transform {
            emit(it.list)
        }

    override suspend fun createCollection(
        id: String,
        title: String,
        creationDate: Long,
        recipeIds: List<String>
    ): RecipeList =
        realm.writeBlocking {
            createCollection(id, recipeIds, creationDate, title)
        }

    override fun renameCollection(id: String, name: String) {
        // An unknown id gives a null collection and nothing changes.
        val collection = getCollection(id)
        realm.writeBlocking { renameCollection(collection, name) }
    }

    override fun getCollectionCount(): Int = realm.query<RecipeList>().find().size

    override fun deleteRecipeFromFavorites(id: String) {
        // The recipe must be stored: first() on empty results throws before any write starts.
        val recipe = realm.query<Recipe>("id = $0", id).find().first()
        realm.writeBlocking {
            removeRecipeFromFavorites(recipe, id)
        }
    }

    override fun updateCollectionRecipes(collectionId: String, ids: List<String>) {
        realm.writeBlocking {
            updateCollectionRecipes(collectionId, ids)
        }
    }

    override fun updateDefaultCollections(ids: List<String>) {
        // Reads every collection, not only the default ones; the helper decides per id.
        val defaultCollections = realm.query<RecipeList>().find()
        realm.writeBlocking {
            updateDefaultCollections(defaultCollections, ids)
        }
    }

    override fun collectionByIdAsFlow(id: String): Flow<RecipeList?> =
        realm.query<RecipeList>("id = $0", id).first().find()
            ?.asFlow()
            ?.transform {
                // obj is null once the collection is deleted, so collectors also see null then.
                emit(it.obj)
            }
            ?: flow { emit(null) }

    override fun removeRecipeFromCollection(collectionId: String, recipeId: String) {
        realm.writeBlocking {
            removeRecipeFromCollection(collectionId, recipeId)
        }
    }

    /**
     * Deletes the collection object only; the recipes it listed are not touched.
     */
    override fun deleteCollection(id: String) {
        val collection = getCollection(id)
        realm.writeBlocking {
            deleteCollection(collection)
        }
    }

    override fun addFavorite(recipeId: String) {
        // isFavorite is also false when no Recipe is stored, so such an id still gets a Favorite
        // and a label.
        if (!isFavorite(recipeId) && recipeId.isNotEmpty()) {
            // Read before the write, as in addFavoriteIfAbsent.
            val user = userDatabase.get()
            realm.writeBlocking {
                addFavoriteRecipe(recipeId, user)
            }
        }
    }

    override fun unlikeRecipe(recipe: Recipe) {
        val collection = getCollection("deleted")
        realm.writeBlocking {
            unlikeRecipe(recipe, collection)
        }
        // Runs as a second, separate write; it is skipped when the recipe is already flagged as
        // favorite.
        addFavorite(recipe.id)
    }

    /**
     * With UpdatePolicy.ALL, a stored object with the same primary key is updated instead of added
     * again.
     */
    private fun MutableRealm.saveTinderSelection(db: TinderRecipeSelectionDb): TinderRecipeSelectionDb =
        copyToRealm(
            db,
            UpdatePolicy.ALL
        )

    private fun MutableRealm.addRecipeToCollection(collectionId: String, recipeId: String): Int? =
        getCollection(collectionId)?.let { findLatest(it) }?.run {
            if (!recipeIds.contains(recipeId)) {
                recipeIds.add(recipeId)
            }
            recipeIds.size
        }

    private fun MutableRealm.createCollection(
        id: String,
        recipeIds: List<String>,
        creationDate: Long,
        title: String
    ): RecipeList = RecipeList()
        .apply {
            this.id = id
            this.recipeIds.addAll(recipeIds)
            this.creationDate = creationDate
            this.name = title
        }
        .also {
            copyToRealm(it)
        }

    /**
     * Each flag is true when that collection is missing. Names come from string resources at
     * creation time and are not changed later.
     */
    private fun MutableRealm.createDefaultCollections(cooked: Boolean, deleted: Boolean, wantCook: Boolean) {
        if (cooked) {
            copyToRealm(
                RecipeList().apply {
                    id = "cooked"
                    name = context.getString(R.string.favorite_action_cooked)
                }
            )
        }
        if (deleted) {
            copyToRealm(
                RecipeList().apply {
                    id = "deleted"
                    name = context.getString(R.string.favoritesview_history_header_desc)
                }
            )
        }
        if (wantCook) {
            copyToRealm(
                RecipeList().apply {
                    id = "wantCook"
                    name = context.getString(R.string.favorite_action_wantcook)
                }
            )
        }
    }

    private fun MutableRealm.removeRecipeFromFavorites(recipe: Recipe, recipeId: String) {
        // The count is lowered by one, and the recipe is kept but marked deleted with the current
        // time.
        findLatest(recipe)?.let {
            it.isFavorite = false
            it.isDeleted = true
            it.deleteDate = System.currentTimeMillis()
            it.favoriteCount = it.favoriteCount - 1
        }

        // Label lookup is by recipe id only, so every label for this recipe is deleted.
        query<RecipeLabel>("recipeId = $0", recipeId).find().let {
            delete(it)
        }
        // Uses the first stored User; first() throws when no user exists. filter copies the
        // matches first, so removeAll does not iterate the list it changes.
        query<User>().find().first().favorites.apply {
            filter { it.id == recipeId }.let {
                this.removeAll(it)
            }
        }
        // All Favorite objects with this id are deleted, including any no longer linked from the
        // user's list.
        query<Favorite>("id = $0", recipeId).find().let {
            delete(it)
        }
    }

    private fun MutableRealm.removeRecipeFromCollection(collectionId: String, recipeId: String) {
        // A query inside the write returns a live object, so no findLatest is needed.
        val collection = query<RecipeList>("id = $0", collectionId).first().find()
        collection?.recipeIds?.let {
            if (it.contains(recipeId)) {
                collection.recipeIds.remove(recipeId)
            }
        }
    }

    // Moves the given recipes to the end of the collection and takes them out of the deleted list.
    private fun MutableRealm.updateCollectionRecipes(collectionId: String, ids: List<String>): Boolean? {
        val collection = query<RecipeList>("id = $0", collectionId).first().find()
        // Removing first and then appending moves ids to the end. Example: [a,b,c] with ids [a]
        // becomes [b,c,a]; ids not listed before are appended too.
        collection?.recipeIds?.removeAll(ids)
        collection?.recipeIds?.addAll(ids)
        // True when the deleted list changed, null when no "deleted" collection exists.
        return query<RecipeList>("id = $0", "deleted").first().find()?.recipeIds?.removeAll(ids)
    }

    // Adds the recipes to the deleted list and removes them from every other collection.
    private fun MutableRealm.updateDefaultCollections(collections: RealmResults<RecipeList>, ids: List<String>) {
        // Collections were read outside the write, so each is resolved with findLatest; the id is
        // read from the original object.
        collections.forEach { collection ->
            findLatest(collection)?.let {
                if (collection.id == "deleted") {
                    it.recipeIds.addAll(ids)
                } else {
                    it.recipeIds.removeAll(ids)
                }
            }
        }
    }

    private fun MutableRealm.renameCollection(collection: RecipeList?, name: String): RecipeList? =
        collection?.let { findLatest(it) }?.apply {
            this.name = name
        }

    private fun MutableRealm.deleteCollection(collection: RecipeList?): RecipeList? =
        collection?.let { findLatest(it) }?.also {
            delete(it)
        }

    private fun MutableRealm.removeRecipesFromCollection(
        collection: RecipeList?,
        ids: List<String>
    ): RecipeList? =
        collection?.let { findLatest(it) }?.apply {
            // Collects the ids not in the keep list. Example: [a,b,c] with ids [b,x] becomes [b];
            // x is not added.
            val itemsToDelete = this.recipeIds.filter { !ids.contains(it) }
            if (itemsToDelete.isNotEmpty()) {
                this.recipeIds.removeAll(itemsToDelete)
            }
        }

    private fun MutableRealm.removeRecipesFromCollectionList(
        collection: RecipeList?,
        ids: List<String>
    ): RecipeList? =
        collection?.let { findLatest(it) }?.apply {
            // Every occurrence of each listed id is removed; the set only speeds up the membership
            // test.
            this.recipeIds.removeAll(ids.toSet())
        }

    private fun MutableRealm.deleteAllTinderSelections() {
        query<TinderRecipeSelectionDb>().find().let {
            delete(it)
        }
    }

    private fun MutableRealm.importCollections(response: List<UserCollection>) {
        response.map { collection ->
            RecipeList().also {
                it.id = collection.id
                it.recipeIds.addAll(collection.included)
                // creationDate is stored as epoch milliseconds from the Date.
                it.creationDate = collection.creationDate.time
                it.name = collection.title
            }
        }.forEach {
            copyToRealm(it)
        }
    }

    private fun MutableRealm.resetCollections(resetRecipes: Boolean) {
        // Deletes every collection except the three default ids.
        query<RecipeList>(
            "NOT id IN $0",
            listOf("cooked", "wantCook", "deleted")
        ).find().let {
            delete(it)
        }
        if (resetRecipes) {
            // Queries the outer realm, which can still return collections deleted above;
            // findLatest gives null for them and the safe call skips them.
            realm.query<RecipeList>().find().forEach {
                findLatest(it)?.recipeIds?.clear()
            }
        }
    }

    private fun MutableRealm.deleteAllFavorites() {
        // Deletes every Favorite object, whichever user links it.
        delete(query<Favorite>().find())
    }

    // Raises the favorite count, storing the recipe if it is not there yet, and takes it out of the deleted list.
    private fun MutableRealm.unlikeRecipe(recipe: Recipe, collection: RecipeList?): RecipeList? {
        findStoredRecipe(recipe)?.apply {
            favoriteCount++
        } ?: recipe.apply { favoriteCount++ }.run {
            copyToRealm(
                this,
                UpdatePolicy.ALL
            )
        }

        // Removes one occurrence of the recipe id from the deleted list.
        return collection?.let { findLatest(it) }?.apply {
            recipeIds.remove(recipe.id)
        }
    }

    private fun MutableRealm.addFavoriteRecipe(id: String, user: User): Int? {
        // Returns the like count from before the increment, or null when the user is no longer
        // stored. In that case no favorite or label is added.
        return findLatest(user)?.let {
            // No duplicate check happens here; callers skip ids already flagged as favorite.
            with(it.favorites) {
                Favorite().also {
                    it.id = id
                    it.addDate = System.currentTimeMillis()
                }.let {
                    add(it)
                }
            }
            with(it.recipeLabels) {
                RecipeLabel().also {
                    it.recipeId = id
                    it.type = 1
                }.let {
                    add(it)
                }
            }
            // The recipe flag is set only when the Recipe is stored; the favorite and label are
            // added either way.
            query<Recipe>("id = $0", id).first().find()?.also {
                it.isFavorite = true
                it.isDeleted = false
                it.favoriteDate = System.currentTimeMillis()
            }
            // Example: count 4 is stored as 5 and 4 is returned.
            val count = it.recipeLikeCount
            it.recipeLikeCount = count + 1
            count
        }
    }
}
