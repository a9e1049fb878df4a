/*
 * Implements the favorites repository over a local favorites database, a recipe cache, a user
 * store and two web services, with analytics and tracking calls on most writes. Four state flows
 * and one replayed shared flow hold filter state: search text, selected categories, selected
 * collection ids, selected tags and sort order. The observe methods combine that state with the
 * favorites database flow, so a change to any of them re-emits to collectors. Write paths change
 * the local database and call the web services, several of them only when the user is logged in.
 * updateFavorites merges a server favorites response into local favorites and the "deleted",
 * "cooked" and "wantCook" collections, and private helpers do word search and one-time first-save
 * tracking.
 */
package com.zalravia.favorite.data

import android.content.SharedPreferences
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.favorite.Collection
import com.zalravia.core.data.model.favorite.FavoriteAdapterItem
import com.zalravia.core.data.model.favorite.FavoritesResponse
import com.zalravia.core.data.model.favorite.MatchGameRecipe
import com.zalravia.core.data.model.favorite.MatchGameRecipeSelection
import com.zalravia.core.data.model.favorite.MatchGameRecipeSelectionDto
import com.zalravia.core.repository.Sorting
import com.zalravia.core.webservice.RecipeWebservice
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.FavoriteDatabase
import unnamed.FavoriteRecipeRepository
import unnamed.RecipeCache
import unnamed.ShoppingListDatabase
import unnamed.UserDatabaseProvider
import unnamed.toRecipeProperties

/**
 * Blocking database and web calls are moved onto dispatcher, which defaults to Dispatchers.IO and
 * can be replaced, for example by a test dispatcher. The filter flows below live in this instance,
 * so every caller sharing the instance sees the same filter state.
 */
class FavoriteRepositoryImpl(
    val analytics: Analytics,
    val favoriteDatabase: FavoriteDatabase,
    val preferences: SharedPreferences,
    val recipeDatabase: RecipeCache,
    val tracking: AnalyticsTracker,
    val shoppingListDatabase: ShoppingListDatabase,
    val userDatabase: UserDatabaseProvider,
    val webserviceAccount: WebserviceAccount,
    val webserviceRecipe: RecipeWebservice,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : FavoriteRecipeRepository {

    /**
     * Exposed through observeCurrentCollectionName and read by observeFavoriteRecipes as the
     * search query; the empty string means no text filter.
     */
    private val searchText = MutableStateFlow("")
    /**
     * Exposed through observeSelectedIds; observeMatchGameOptions marks a food tag as selected
     * when its name is in this set.
     */
    private val selectedCategories = MutableStateFlow<HashSet<String>>(HashSet())
    /**
     * Exposed through observeFavoriteIds; observeCollection marks a recipe item true when its id
     * is in this list.
     */
    private val selectedCollectionIds = MutableStateFlow<List<String>>(listOf())
    /**
     * Exposed through observeFavoriteIdSet; observeHasFavorites counts a non-empty set as an
     * active filter.
     */
    private val selectedTags = MutableStateFlow<HashSet<String>>(HashSet())
    /**
     * Seeded with SORT_RECENT at construction so the replay cache holds a value at once, since
     * combine emits nothing until every source has emitted.
     */
    private val sortOrder = MutableSharedFlow<Sorting>(replay = 1).also {
        it.tryEmit(Sorting.SORT_RECENT)
    }
    /**
     * Fixed list and order of options that observeMatchGameOptions emits, whatever the favorites
     * contain.
     */
    internal val foodPreferenceTags = listOf(
        "Veggie",
        "Vegan",
        "Beef",
        "Fish",
        "Game",
        "Lamb",
        "Pork",
        "Poultry",
        "Seafood"
    )
    /**
     * Starts at 0 and is handed out mutably by observeCollectionCount.
     */
    private val favoritesCountState = MutableStateFlow(0)
    /**
     * Monitor for updateFavorites, so two merges never interleave their collection rewrites.
     */
    private val lock = Any()

    override suspend fun clearFavorites() = withContext(dispatcher) {
        // A null server response ends the call with no local change; otherwise the response is
        // merged by updateFavorites.
        val favoritesResponse = webserviceAccount.getFavorites() ?: return@withContext
        updateFavorites(favoritesResponse)
    }

    override fun observeFavoriteIds(): MutableStateFlow<List<String>> = selectedCollectionIds

    /**
     * Only the recipes and the search text feed the result; the other three flows act as triggers,
     * so changing tags, categories or sort order re-emits the current list.
     */
    override fun observeFavoriteRecipes(ignoreFilter: Boolean): Flow<List<Recipe>> =
        combine(
            observeFavoriteIdSet(),
            observeSelectedIds(),
            observeRecipes(),
            observeSortingOrder(),
            observeCurrentCollectionName()
        ) { _, _, recipes, _, searchText ->
            if (ignoreFilter || searchText.isEmpty()) {
                recipes
            } else {
                // Example: the search text "rice" with ignoreFilter false keeps only recipes in
                // which some title word, the ingredient tags or an ingredient name contains
                // "rice".
                filterRecipesBySearchText(searchText, recipes)
            }
        }

    override suspend fun fetchFavoriteIds(): Flow<List<String>> =
        observeRecipes().transform {
            emit(it.map(Recipe::id))
        }

    /**
     * Clears every filter and puts the sort order back to SORT_RECENT, so the observers above
     * re-emit with no filtering.
     */
    override suspend fun syncFavorites() {
        observeFavoriteIds().emit(arrayListOf())
        observeSelectedIds().emit(hashSetOf())
        observeFavoriteIdSet().emit(hashSetOf())
        setFavoritesSorting(Sorting.SORT_RECENT)
    }

    override suspend fun isFavoritesSyncNeeded(): Boolean {
        val favorites = favoriteDatabase.getFavoriteCount()
        val user = userDatabase.get()
        // A favSpace of -1 disables this check. Otherwise the check is true only at exactly 75
        // percent of favSpace, truncated: with favSpace 100 only a count of 75 returns true, and
        // 74 or 76 return false.
        return if (user.favSpace == -1) {
            false
        } else {
            (user.favSpace * 0.75).toInt() == favorites
        }
    }

    override suspend fun refreshFavorites() {
        withContext(dispatcher) {
            recipeDatabase.deleteDefaultLabels()
        }
    }

    override suspend fun setFavoritesSorting(sortRecent: Sorting) {
        observeSortingOrder().emit(sortRecent)
    }

    override fun observeSortingOrder(): MutableSharedFlow<Sorting> = sortOrder

    /**
     * "deleted" reads its collection once at call time and follows that recipe id list. Other ids
     * observe the collection row, filtered against the favorites flow.
     */
    override suspend fun observeCollection(id: String): Flow<Collection?> =
        if (id == "deleted") {
            // When no "deleted" collection exists, the result is a flow that emits a single null.
            favoriteDatabase.getCollection(id)?.let { recipeList ->
                combine(
                    observeFavoriteIds(),
                    favoriteDatabase.recipesByCollection(recipeList.recipeIds)
                ) { lists, recipes ->
                    Collection(
                        recipeList.name,
                        getFirstRecipeCoverImageUrlForCollection(recipeList.recipeIds),
                        recipes.map { recipe ->
                            FavoriteAdapterItem.FavoriteRecipe(
                                recipe,
                                lists.any {
                                    it == recipe.id
                                })
                        },
                        recipeList.recipeIds
                    )
                }
            } ?: flow<Collection?> { emit(null) }
        } else {
            // A missing collection makes the lambda yield null. Items are built only from recipes
            // present in the favorites flow, while the Collection still carries every id stored in
            // the collection.
            combine(
                observeRecipes(),
                observeFavoriteIds(),
                favoriteDatabase.collectionByIdAsFlow(id)
            ) { recipes, favoritesList, selectedList ->
                selectedList?.let {
                    val filteredRecipes = recipes.filter {
                        it.id in selectedList.recipeIds
                    }
                    val convertedToAdapterItems = filteredRecipes.map {
                        if (favoritesList.contains(it.id)) {
                            FavoriteAdapterItem.FavoriteRecipe(it, true)
                        } else {
                            FavoriteAdapterItem.FavoriteRecipe(it, false)
                        }

                    }
                    Collection(
                        selectedList.name,
                        getFirstRecipeCoverImageUrlForCollection(selectedList.recipeIds),
                        convertedToAdapterItems,
                        selectedList.recipeIds
                    )
                }
            }
        }

    /**
     * For a logged-in user the recipe is first un-flagged as deleted on the server. The server
     * like count is then raised and both analytics systems are notified.
     */
    override suspend fun addFavorite(recipe: Recipe, fromMealPlanner: Boolean) {
        val user = userDatabase.get()
        if (user.isLoggedIn()) {
            withContext(dispatcher) {
                setRecipesDeleted(listOf(recipe.id), false)
            }
        }
        // Runs before the local write, so its empty-state check sees the data as it was before
        // this save.
        trackFirstRecipeSaved()
        favoriteDatabase.unlikeRecipe(recipe)
        withContext(dispatcher) {
            webserviceRecipe.updateRecipeCounts(listOf(recipe.id), true)
        }
        // user was read before this call's writes, so the test uses the like count as stored when
        // the call began.
        val isFirstLike = user.recipeLikeCount == 1
        if (isFirstLike) {
            analytics.trackFirstAddFavorite()
        }
        analytics.trackAddFavorite(recipe.kcal, recipe.rtype, recipe.title, recipe.gdocs)
        tracking.trackRecipeSaved(recipe.toRecipeProperties(), user.hashId)
    }

    /**
     * Returns false for null ids, without tracking. A logged-out user gets true after local
     * changes only. A logged-in user gets the result of the server call picked by the collection
     * id.
     */
    override suspend fun addRecipesToCollection(
        id: String,
        ids: List<String>?,
        appSection: AppSection
    ): Boolean {
        val user = userDatabase.get()
        return ids?.let {
            val recipeList = favoriteDatabase.getCollection(id)
            val recipes = recipeDatabase.getRecipesByIds(it.toList())
            analytics.trackAddRecipeToCollection(id, recipes.map {
                it.gdocs
            }, appSection)
            tracking.trackCollectionSaved(
                id,
                recipeList?.name ?: "",
                false,
                recipes.map { it.toRecipeProperties() })
            favoriteDatabase.updateCollectionRecipes(id, it)
            // Only a single-recipe add also makes that recipe a favorite, and only if it is not
            // one already.
            if (it.size == 1) {
                val recipeId = it.last()
                if (!favoriteDatabase.isFavorite(recipeId)) {
                    trackFirstRecipeSaved()
                    favoriteDatabase.addFavorite(recipeId)
                    recipeDatabase.getRecipe(recipeId)?.let {
                        analytics.trackAddFavorite(it.kcal, it.rtype, it.title, it.gdocs)
                        tracking.trackRecipeSaved(it.toRecipeProperties(), user.hashId)
                    }
                }
            }
            val isLoggedIn = user.isLoggedIn()
            if (isLoggedIn) {
                // For "cooked" the patch result is dropped and the return value reflects only
                // postEvent.
                if (id == "cooked") {
                    webserviceAccount.patchFavorites(
                        favoriteDatabase.getUserFavoritePatches(it, cooked = true, wantCook = null, deleted = false)
                    )
                    return postEvent(it)
                } else if (id == "wantCook") {
                    return webserviceAccount.patchFavorites(
                        favoriteDatabase.getUserFavoritePatches(it, cooked = null, wantCook = true, deleted = false)
                    )
                }
                // The final flag is true only when the call comes from the meal plan section.
                return webserviceAccount.moveRecipesToCollection(
                    id,
                    it,
                    appSection == AppSection.MEALPLAN
                )
            } else {
                true
            }
        } ?: false
    }

    /**
     * Gathers the user's favorite ids plus the ids in the "deleted" collection, then drops every
     * id present among current recipes or in a live online cart.
     */
    override suspend fun getPendingIds(): List<String> = withContext(dispatcher) {
        val favoriteIds = userDatabase.get().favorites.map {
            it.id
        }.toMutableList()
        val deletedFavorites = favoriteDatabase.getCollection("deleted")
        deletedFavorites?.recipeIds?.let {
            for (id in it) {
                favoriteIds.add(id)
            }
        }
        recipeDatabase.getCurrentRecipesBySpecial(false).forEach {
            // MutableList.remove drops only the first occurrence, so an id present both in
            // favorites and in "deleted" keeps one copy after this step.
            favoriteIds.remove(it.id)
        }
        shoppingListDatabase.getCarts(isDeleted = false, isOffline = false).forEach {
            // removeAll with a set drops every occurrence of each cart recipe id.
            favoriteIds.removeAll(it.items.map {
                it.recipeId
            }.toSet())
        }
        favoriteIds
    }

    /**
     * The favorites flow only acts as a trigger, so tag groups are re-emitted whenever the
     * favorites change.
     */
    override fun observeTagGroups(): Flow<List<TagGroup>> =
        combine(
            observeRecipes(),
            favoriteDatabase.getTags()
        ) { _, tagGroups -> tagGroups }

    override fun observeFavoriteIdSet(): MutableStateFlow<HashSet<String>> = selectedTags

    /**
     * For a logged-in user the server patch is sent first, with cooked and wantCook false and
     * deleted true. Every id is then removed locally, its server count is lowered, and the default
     * collections are updated.
     */
    override suspend fun removeFavorites(ids: List<String>) {
        withContext(dispatcher) {
            val user = userDatabase.get()
            if (user.isLoggedIn()) {
                webserviceAccount.patchFavorites(
                    favoriteDatabase.getUserFavoritePatches(
                        ids,
                        false,
                        false,
                        true
                    )
                )
            }
            ids.forEach {
                favoriteDatabase.deleteRecipeFromFavorites(it)
                webserviceRecipe.updateRecipeCounts(listOf(it), false)
            }
            favoriteDatabase.updateDefaultCollections(ids)
        }
    }

    /**
     * Example: with {"Vegan"} selected, each favorites emission yields ("Veggie", false),
     * ("Vegan", true), and false for each of the remaining tags in foodPreferenceTags.
     */
    override fun observeMatchGameOptions(): Flow<List<Pair<String, Boolean>>> {
        return combine(
            observeRecipes().transform {
                emit(foodPreferenceTags)
            },
            observeSelectedIds()
        ) { categories, selected ->
            categories.map { it to selected.contains(it) }
        }
    }

    /**
     * Adds nothing and returns false when adding recipes.size would exceed the limit. Otherwise it
     * adds every recipe from a copied list, so the iteration runs over a snapshot.
     */
    override suspend fun hasMatchGameRecipes(recipes: List<Recipe>): Boolean = withContext(dispatcher) {
        if (isFavoritesLimitReached(recipes.size)) {
            false
        } else {
            ArrayList(recipes).forEach {
                addFavorite(it)
            }
            true
        }
    }

    /**
     * Example: an empty tag set, an empty category set and SORT_RECENT give false; any one
     * selection or another sort order gives true.
     */
    override fun observeHasFavorites(): Flow<Boolean> =
        combine(
            observeFavoriteIdSet(),
            observeSelectedIds(),
            observeSortingOrder()
        ) { tags, categories, sorting ->
            tags.isNotEmpty() || categories.isNotEmpty() || sorting != Sorting.SORT_RECENT
        }

    override fun observeSelectedIds(): MutableStateFlow<HashSet<String>> = selectedCategories

    override fun observeCurrentCollectionName(): MutableStateFlow<String> = searchText

    /**
     * Deletes the collection with this id locally and on the server, then reports the new
     * collection count with the user id.
     */
    override suspend fun removeFavorite(id: String) {
        favoriteDatabase.deleteCollection(id)
        webserviceAccount.deleteCollection(id)
        val count = countFavorites()
        val user = userDatabase.get()
        tracking.trackCollectionCount(count, user.id)
    }

    /**
     * Only a Success response creates anything. Any other result returns null and leaves the local
     * database untouched.
     */
    override suspend fun createCollection(
        name: String,
        ids: Array<String>,
        shared: Boolean
    ): String? = withContext(dispatcher) {
        val result = when (val response =
            webserviceAccount.createCollection(name, ids, shared)) {
            is WebserviceAccount.CollectionCreateResult.Success -> {
                val collection = response.collection
                val recipeList = favoriteDatabase.createCollection(
                    collection.id,
                    collection.title,
                    collection.creationDate.time,
                    collection.included
                )
                trackFirstRecipeSaved()
                // Each recipe the server placed in the new collection becomes a favorite if it is
                // not one already.
                recipeList.recipeIds.forEach {
                    if (!favoriteDatabase.isFavorite(it)) {
                        favoriteDatabase.addFavorite(it)
                    }
                }
                // Analytics use the ids passed by the caller, not the ids in the server's
                // collection.
                val recipes = recipeDatabase.getRecipesByIds(ids.toList())
                analytics.trackCreateCollection(recipeList.id, name, recipes.map {
                    it.gdocs
                })
                val count = countFavorites()
                val user = userDatabase.get()
                tracking.trackCollectionOpened(
                    recipeList.id,
                    name,
                    count,
                    ids.isEmpty(),
                    user.id
                )
                tracking.trackCollectionSaved(
                    recipeList.id,
                    name,
                    true,
                    recipes.map { it.toRecipeProperties() })
                recipeList.id
            }
            else -> {
                null
            }
        }
        result
    }

    /**
     * Local removal always happens. A logged-in user also gets a server call: a cooked=false or
     * wantCook=false patch for the two special ids, and addRecipesToCollection for every other id.
     */
    override suspend fun setCollectionRecipes(id: String, ids: List<String>) {
        favoriteDatabase.removeRecipes(id, ids)
        val isLoggedIn = userDatabase.get().isLoggedIn()
        if (isLoggedIn) {
            if (id == "cooked") {
                webserviceAccount.patchFavorites(
                    favoriteDatabase.getUserFavoritePatches(ids, cooked = false, wantCook = null, deleted = null)
                )
            } else if (id == "wantCook") {
                webserviceAccount.patchFavorites(
                    favoriteDatabase.getUserFavoritePatches(ids, cooked = null, wantCook = false, deleted = null)
                )
            } else {
                webserviceAccount.addRecipesToCollection(id, ids)
            }
        }
    }

    /**
     * Preferences with an empty tag are dropped before the request, so only non-empty tags are
     * sent.
     */
    override suspend fun fetchMatchGameRecipes(foodPreferences: List<FoodPreference>): List<MatchGameRecipe> =
        webserviceRecipe.getMatchGameRecipes(foodPreferences.filter {
            it.tag.isNotEmpty()
        }.map {
            it.tag
        })

    /**
     * Each emitted list is a new ArrayList copy of the stored list.
     */
    override fun observeRecipeLists(): Flow<ArrayList<RecipeList>> {
        return favoriteDatabase.getCollections().transform {
            emit(ArrayList(it.list))
        }
    }

    override fun resetState() {
        favoriteDatabase.clearFavorites()
    }

    override fun observeRecipes(): Flow<List<Recipe>> {
        return favoriteDatabase.getFavorites()
    }

    override fun saveMatchGameSelection(recipeSelection: MatchGameRecipeSelection) {
        favoriteDatabase.saveTinderSelection(recipeSelection)
    }

    /**
     * Returns an empty list when the user's favoriteIds is null.
     */
    override fun getFavoriteIdsSnapshot(): List<String> {
        return userDatabase.get().favoriteIds ?: emptyList()
    }

    /**
     * Returns "" when none of the ids resolves to a cached recipe.
     */
    suspend fun getFirstRecipeCoverImageUrlForCollection(recipeIds: List<String>): String {
        return withContext(dispatcher) {
            findFirstRecipe(recipeIds)?.getCoverImageUrl() ?: ""
        }
    }

    override suspend fun renameCollection(id: String, name: String) {
        favoriteDatabase.renameCollection(id, name)
        webserviceAccount.renameCollection(id, name)
    }

    /**
     * Returns the favorite image URL of the first id found in the recipe cache, or "" when none is
     * found; it creates nothing.
     */
    override suspend fun createCollectionWithRecipes(recipeIds: List<String>): String {
        return withContext(dispatcher) {
            findFirstRecipe(recipeIds)?.getFavImageUrl() ?: ""
        }
    }

    /**
     * The user is read after removeFavorites completes, and that user's favorites size goes to
     * analytics.
     */
    override suspend fun removeRecipe(recipe: Recipe, appSection: AppSection) {
        withContext(dispatcher) {
            removeFavorites(listOf(recipe.id))
            val user = userDatabase.get()
            analytics.trackDeleteFavorite(recipe.rtype, user.favorites.size, appSection)
        }
    }

    override fun observeFavoriteCount(): Flow<Int> =
        observeRecipes().transform {
            emit(it.size)
        }

    override suspend fun getFavoriteCount(): Int {
        return withContext(dispatcher) {
            favoriteDatabase.getFavoriteCount()
        }
    }

    /**
     * deleted is passed through unchanged to the patch builder, null included; cooked and wantCook
     * are always null here.
     */
    override suspend fun setRecipesDeleted(recipeIds: List<String>, deleted: Boolean?) {
        webserviceAccount.patchFavorites(
            favoriteDatabase.getUserFavoritePatches(recipeIds, cooked = null, wantCook = null, deleted = deleted)
        )
    }

    /**
     * A favSpace of -1 means no limit. Otherwise, with favSpace 100 and 98 favorites, 3 pending
     * gives 101 and true, while 2 pending gives 100 and false, because the test is strictly
     * greater.
     */
    override suspend fun isFavoritesLimitReached(pendingRecipesCount: Int): Boolean {
        val favorites = favoriteDatabase.getFavoriteCount()

        val user = userDatabase.get()
        return if (user.favSpace == -1) {
            false
        } else {
            favorites + pendingRecipesCount > user.favSpace
        }
    }

    override suspend fun toggleFavorite(recipe: Recipe, appSection: AppSection): Boolean {
        return withContext(dispatcher) {
            // A recipe missing from the cache counts as not favorite, so it gets saved and
            // tracked.
            val isFavorite = recipeDatabase.getRecipe(recipe.id)?.isFavorite ?: false
            val user = userDatabase.get()
            if (!isFavorite) {
                trackFirstRecipeSaved()
                favoriteDatabase.unlikeRecipe(recipe)
                analytics.trackAddFavorite(recipe.kcal, recipe.rtype, recipe.title, recipe.gdocs, appSection)
                tracking.trackRecipeSaved(recipe.toRecipeProperties(), user.hashId)
            }
            // Local cooked and wantCook changes happen even for logged-out users, who still get
            // false.
            favoriteDatabase.addRecipeToCollection("cooked", recipe.id)
            favoriteDatabase.removeRecipeFromCollection("wantCook", recipe.id)

            val isLoggedIn = user.isLoggedIn()
            if (!isLoggedIn) {
                return@withContext false
            }

            // The patch and postEvent both run even if the first fails; the method returns true
            // only when both succeed.
            val cookedSuccessful = webserviceAccount.patchFavorites(
                favoriteDatabase.getUserFavoritePatches(listOf(recipe.id), cooked = true, wantCook = null, deleted = false)
            )
            val postEventSuccessful = postEvent(listOf(recipe.id))
            if (postEventSuccessful && cookedSuccessful) {
                analytics.trackMarkRecipeAsCooked(recipe.title, recipe.gdocs, appSection)
                tracking.trackRecipeOpened(recipe.toRecipeProperties())
                true
            } else {
                false
            }
        }
    }

    override suspend fun countFavorites(): Int {
        return withContext(dispatcher) {
            favoriteDatabase.getCollectionCount()
        }
    }

    /**
     * Returns the mutable flow itself, so a holder can also change its value.
     */
    override fun observeCollectionCount(): MutableStateFlow<Int> = favoritesCountState

    /**
     * Selections are submitted only when there are some, and are deleted locally whatever the
     * submit call returns.
     */
    override suspend fun resetMatchGame() {
        val selection = favoriteDatabase.getTinderSelections()
        if (selection.isNotEmpty()) {
            webserviceAccount.submitMatchGame(selection.map {
                MatchGameRecipeSelectionDto(
                    it.recipeId,
                    it.isLiked
                )
            })
        }
        favoriteDatabase.deleteAllTinderSelections()
    }

    override suspend fun getMatchGameSelections(): List<MatchGameRecipeSelection> =
        favoriteDatabase.getTinderSelections()

    /**
     * Tries the ids in order. Example: for ["a", "b"] with "a" not cached, it returns the recipe
     * for "b".
     */
    private fun findFirstRecipe(recipeIds: List<String>): Recipe? {
        return recipeIds.firstNotNullOfOrNull { recipeId -> recipeDatabase.getRecipe(recipeId) }
    }

    /**
     * A non-null addEvent result is saved to the recipe cache as cooked events and gives true; a
     * null result gives false.
     */
    private suspend fun postEvent(ids: List<String>): Boolean {
        webserviceAccount.addEvent(ids)?.let {
            recipeDatabase.saveRecipeCookedEvents(it, false)
            return true
        }
        return false
    }

    // Applies the server's favorites only when their count differs from the local one.
    suspend fun updateFavorites(favorites: FavoritesResponse) {
        // Example of the early exit: 3 local favorites and a response with 4 distinct entries, one
        // of them deleted, gives 3 against 3, so nothing changes even if the ids differ.
        synchronized(lock) {
            // distinctBy keeps the first entry for each recipe id, so later duplicates in the
            // response are ignored.
            val distinctFavorites = favorites.favorites.distinctBy { it.recipeId }
            val currentCount = userDatabase.get().favorites.size
            val newCount = distinctFavorites.count { !it.deleted }
            if (currentCount == newCount) {
                return
            }
            // Each special collection first gets retainRecipes with only the ids the response
            // flags for it. The loop below then adds those same ids to it.
            val responsesToDelete = distinctFavorites.filter { it.deleted }.map { it.recipeId }
            favoriteDatabase.retainRecipes(
                "deleted",
                responsesToDelete
            )

            // These ids are the entries flagged cooked and go to the "cooked" collection.
            val responsesToWantCook = distinctFavorites.filter { it.cooked }.map { it.recipeId }
            favoriteDatabase.retainRecipes(
                "cooked",
                responsesToWantCook
            )

            // These ids are the entries flagged wantCook and go to the "wantCook" collection.
            val cooked = distinctFavorites.filter { it.wantCook }.map { it.recipeId }
            favoriteDatabase.retainRecipes(
                "wantCook",
                cooked
            )
            val favoriteTimes = hashMapOf<String, Long>()
            val deletedRecipes = arrayListOf<String>()
            distinctFavorites.forEach {
                if (it.cooked) {
                    favoriteDatabase.addRecipeToCollection("cooked", it.recipeId)
                }
                if (it.wantCook) {
                    favoriteDatabase.addRecipeToCollection("wantCook", it.recipeId)
                }
                if (it.deleted) {
                    favoriteDatabase.addRecipeToCollection("deleted", it.recipeId)
                    deletedRecipes.add(it.recipeId)
                } else {
                    // A creation time is recorded only when addFavoriteIfAbsent returns true.
                    // Deleted entries are not added as favorites and only go to deletedRecipes.
                    if (favoriteDatabase.addFavoriteIfAbsent(
                            it.recipeId,
                            it.creationDate.time,
                            it.isLiked
                        )
                    ) {
                        favoriteTimes[it.recipeId] = it.creationDate.time
                    }
                }
            }
            recipeDatabase.updateFavoriteDates(
                favoriteTimes,
                deletedRecipes
            )
        }
    }

    // Keeps the recipes whose title or ingredients contain every word of the search text.
    internal fun filterRecipesBySearchText(text: String, favoriteRecipesList: List<Recipe>): List<Recipe> {
        // Splitting on both space and comma turns "rice, beans" into "rice", "" and "beans". The
        // empty token matches every recipe, because any string contains "".
        val words = text.split(' ', ',', ignoreCase = true).toMutableList()
        return try {
            favoriteRecipesList.filter { matchesAllWords(it, words) }
        } catch (e: ArrayIndexOutOfBoundsException) {
            emptyList()
        }
    }

    /**
     * A recipe passes only when every word is found in a title word, in the ingredient tags or in
     * an ingredient name. Repeated words are handled together, since removeIf drops every copy of
     * a found word.
     */
    private fun matchesAllWords(recipe: Recipe, wordsToSearch: List<String>): Boolean {
        val remainingWords = ArrayList(wordsToSearch)
        val foundWords = remainingWords.filter {
            val searchedText = it
            when {
                titleContainsWord(recipe.title, searchedText) ->
                    true

                recipe.ingredientTags.contains(searchedText, true) ->
                    true

                ingredientMatches(searchedText, recipe.ingredients) ->
                    true

                else ->
                    false
            }
        }

        remainingWords.removeIf {
            it in foundWords
        }

        return remainingWords.isEmpty()
    }

    /**
     * A missing ingredient or number title becomes "", which contains only an empty search word.
     */
    private fun ingredientMatches(
        searchedText: String,
        ingredients: MutableList<RecipeIngredient>
    ): Boolean {
        return ingredients.any {
            val plural = it.ingredient?.numberTitle?.plural ?: ""
            val singular = it.ingredient?.numberTitle?.singular ?: ""
            plural.contains(searchedText, true) ||
                    singular.contains(searchedText, true)
        }
    }

    /**
     * Matching is by substring within each space-separated title word, so "ice" matches the title
     * word "Rice".
     */
    private fun titleContainsWord(fullText: String, searchedText: String): Boolean {
        return fullText.split(" ").any {
            val substring = it
            substring.contains(searchedText, true)
        }
    }

    /**
     * Counts as a new user only when the user has no favorites and the recipe cache has no ids.
     * The preference flag then limits the session event to once for this preferences store.
     */
    private fun trackFirstRecipeSaved() {
        val isNewUser = userDatabase.get().favorites.let {
            it.isEmpty() && recipeDatabase.getAllRecipeIds().isEmpty()
        }
        val firstRecipeSavedTracked = preferences.getBoolean(FIRST_RECIPE_SAVED_KEY, false)
        if (isNewUser && !firstRecipeSavedTracked) {
            tracking.trackSessionStarted()
            with(preferences.edit()) {
                // apply() writes the flag asynchronously; the stored preferences return true for
                // this key from this call on.
                putBoolean(FIRST_RECIPE_SAVED_KEY, true)
                apply()
            }
        }
    }

    companion object {
        private const val FIRST_RECIPE_SAVED_KEY = "first_recipe_saved_tracked"
    }
}
