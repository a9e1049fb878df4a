/*
 * Keeps recipe, ingredient, note, campaign and meal-plan data in step between the remote
 * webservices, the local recipe cache and the user database. Most read methods switch to the
 * injected dispatcher and read only the cache. Fetch methods call a webservice, write the results
 * into the cache, and record fetch timestamps in the user database; those timestamps later make
 * the fetch steps return early. Popular ingredients are held in memory and cleared whenever the
 * full ingredient list is reloaded. Discovery results for the recommended list are pushed into a
 * state flow that callers observe.
 */
package com.zalravia.app.zalravia.repository

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.IngredientTag
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.webservice.RecipeWebservice
import com.zalravia.core.webservice.WebserviceAccount
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.DailyRecipesResult
import unnamed.DiscoverService
import unnamed.FavoriteDatabase
import unnamed.LocaleManager
import unnamed.RecipeApi
import unnamed.RecipeCache
import unnamed.RecipeRepository
import unnamed.RecipeResult
import unnamed.RedeemResult
import unnamed.UserDatabaseProvider
import unnamed.parseIsoDate
import unnamed.toRecipeProperties

/**
 * Cache and database work mostly runs inside withContext(dispatcher), which defaults to IO.
 * Injecting a different dispatcher moves all of those blocks with it. getRecipeByUid,
 * getPopularIngredients, getDietIngredients and the non-suspending getters still run on the
 * caller's context.
 */
class RecipeRepositoryImpl(
    private val analytics: Analytics,
    private val localeHelper: LocaleManager,
    private val favoriteDatabase: FavoriteDatabase,
    private val mealPlannerDatabase: RecipeApi,
    private val recipeCache: RecipeCache,
    private val remoteConfig: RemoteConfig,
    private val tracking: AnalyticsTracker,
    private val webserviceAccount: WebserviceAccount,
    private val discoveryService: DiscoverService,
    private val recipeWebservice: RecipeWebservice,
    private val weekHelper: WeekHelper,
    private val userDatabase: UserDatabaseProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : RecipeRepository {

    /**
     * Starts as an empty list. Only getRecipesByListId writes to it, and only for the list id
     * "recommended".
     */
    private val recipesState = MutableStateFlow<List<Recipe>>(emptyList())
    /**
     * Exposed as a read-only StateFlow through getRecipesFlow, so observers cannot emit into it.
     */
    private val recipesFlow: StateFlow<List<Recipe>> = recipesState

    /**
     * In-memory popular ingredients. It stays null until fetchPopularIngredients fills it, and
     * fetchIngredients sets it back to null so the next call reloads it.
     */
    private var ingredients: List<Ingredient>? = null

    override suspend fun fetchRecipeNotes() {
        // The cache is written only when the webservice returns a non-null note list. A failed
        // call leaves the cached notes unchanged.
        webserviceAccount.getAllRecipeNotes()?.let { notes ->
            recipeCache.saveRecipeNotes(notes)
        }
    }

    override suspend fun saveLastViewedRecipe(recipeId: String) {
        withContext(dispatcher) {
            recipeCache.recordLastViewed(recipeId)
        }
    }

    override suspend fun fetchPopularIngredients() {
        withContext(dispatcher) {
            // Once the list is loaded and non-empty, no network call is made. An empty or null
            // list triggers a reload.
            if (!ingredients.isNullOrEmpty()) return@withContext
            val popularIngredients = recipeWebservice.getPopularIngredients()
            // The webservice supplies only ids; the full Ingredient objects come from the cache.
            // Popular ingredients that are not cached yet are therefore not included in the
            // result.
            ingredients = recipeCache.getIngredientsByIds(popularIngredients.map { it.id })
        }
    }

    override suspend fun preloadRecipes() {
        // fetchIngredients already calls fetchPopularIngredients after a reload. The second call
        // then finds the list filled and returns at once, but it still loads popular ingredients
        // when the ingredient cache was already up to date.
        fetchIngredients(false)
        fetchPopularIngredients()
    }

    /**
     * Returns the in-memory list without a network call. It is null until a popular-ingredient
     * fetch has succeeded.
     */
    override suspend fun getPopularIngredients(): List<Ingredient>? = ingredients

    override suspend fun getRecipesByIds(ids: List<String>): List<Recipe> =
        withContext(dispatcher) { recipeCache.getRecipesByIds(ids) }

    override suspend fun getIngredientTags(id: String): List<IngredientTag> {
        return withContext(dispatcher) { recipeCache.getIngredientTags(id) }
    }

    override suspend fun getRecipeNoteById(id: String): String {
        return withContext(dispatcher) {
            // A note that is missing or has no text is returned as an empty string instead of
            // null.
            recipeCache.getRecipeNote(id)?.text.orEmpty()
        }
    }

    override suspend fun getRecipeByUid(uid: String): Recipe? {
        // Check cache first
        recipeCache.getRecipeByUid(uid)?.let { return it }

        // Fetch from API
        val result = recipeWebservice.getRecipes(
            hasIngredients = true,
            uids = listOf(uid),
        )
        when (result) {
            is RecipeResult.Success -> {
                recipeCache.saveRecipes(result.recipes, false)
                // Saves the response first and then reads it back from the cache by the id of the
                // first returned recipe, so the caller gets the cached form.
                return recipeCache.getRecipe(result.recipes.firstOrNull()?.id.orEmpty())
            }

            is RecipeResult.Error -> return null
        }
    }

    override suspend fun fetchRecipe(recipeId: String, forceNotify: Boolean): Recipe? {
        return withContext(dispatcher) {
            // forceNotify is passed on as hasIngredients.
            val result = recipeWebservice.getRecipes(ids = listOf(recipeId), hasIngredients = forceNotify)
            when (result) {
                is RecipeResult.Success -> recipeCache.saveRecipes(result.recipes, false)
                is RecipeResult.Error -> {
                    // ignore
                }
            }
            // The cache is read whether or not the request succeeded. On error the caller gets
            // whatever copy was cached before, or null.
            recipeCache.getRecipe(recipeId)
        }
    }

    override suspend fun hasRecipes(): Boolean = withContext(dispatcher) {
        val recipes = getCurrentRecipes(false)
        if (recipes.isEmpty()) return@withContext false
        val user = userDatabase.get()
        // True only when there is at least one current recipe, every current recipe is from today,
        // and the user record says today's daily fetch already happened. A single older recipe
        // makes the result false.
        recipes.any {
            // recipe is not from today
            !it.isToday()
        }.not() && user.fetchedDailyAlreadyForToday()
    }

    override suspend fun deleteRecipeLabelsByType(type: Int) =
        withContext(dispatcher) { recipeCache.deleteRecipeLabelsOfType(type) }

    override suspend fun resetCurrentDailies() =
        withContext(dispatcher) { recipeCache.clearCurrentCampaignFlags() }

    override suspend fun getCurrentIntros(includeExclusive: Boolean) =
        withContext(dispatcher) { recipeCache.getCurrentFoodblogCampaigns(includeExclusive) }

    override suspend fun getCurrentSurveys(includeExclusive: Boolean) =
        withContext(dispatcher) { recipeCache.getCurrentSurveys(includeExclusive) }

    override suspend fun getRecipeLabelsByType(type: Int) =
        withContext(dispatcher) { recipeCache.getRecipeLabelsByType(type) }

    override suspend fun getFirstCookedEventDate() =
        withContext(dispatcher) { recipeCache.getFirstCookedEventDate() }

    override suspend fun getIngredients(recipeId: String) =
        withContext(dispatcher) { recipeCache.getIngredients(recipeId) }

    override suspend fun getCookedCount(id: String): Int =
        withContext(dispatcher) { recipeCache.countCookedEvents(id) }

    override suspend fun getIsCooked(id: String): Boolean =
        withContext(dispatcher) { recipeCache.isRecipeCooked(id) }

    override suspend fun updateRecipeNote(
        id: String,
        text: String,
        lastText: String,
    ): Boolean = withContext(dispatcher) {
        recipeCache.saveRecipeNote(id, text)
        // Empty text goes through the delete path, and any other text is posted. Both helpers
        // report false when the account webservice returns null.
        val success = if (text.isNotEmpty()) {
            postRecipeNote(id, text)
        } else {
            deleteRecipeNote(id)
        }
        if (!success) {
            recipeCache.saveRecipeNote(id, lastText)
            return@withContext false
        }
        return@withContext true
    }

    private suspend fun deleteRecipeNote(id: String): Boolean {
        // On a non-null response, the returned note list replaces the cached notes and true is
        // returned. A null response gives false and leaves the cache unchanged.
        return webserviceAccount.getRecipeNotes(id)?.let { notes ->
            recipeCache.saveRecipeNotes(notes)
            true
        } ?: false
    }

    private suspend fun postRecipeNote(id: String, text: String): Boolean {
        // Same pattern as deleteRecipeNote: save the returned note list and return true, or return
        // false on null.
        return webserviceAccount.addRecipeNote(id, text)?.let { notes ->
            recipeCache.saveRecipeNotes(notes)
            true
        } ?: false
    }

    override suspend fun fetchIngredientTags() = withContext(dispatcher) {
        val user = userDatabase.get()
        if (user.isIngredientTagsCacheUpToDate()) return@withContext
        val ingredientTags = arrayListOf<IngredientTag>()
        // Paging starts at page 1 and follows nextPageNumber until the server returns null. For
        // example, pages 1→2→null means two requests.
        var nextPageNumber: Int? = 1
        while (nextPageNumber != null) {
            val result = recipeWebservice.getAccountPage(nextPageNumber)
            when (result) {
                is WebserviceAccount.IngredientSearchResult.Success -> {
                    ingredientTags.addAll(
                        result.searchResponse.ingredientTags.map {
                            it.toRealmObject()
                        },
                    )
                    nextPageNumber = result.nextPageNumber
                }

                // An error stops paging but does not abort the save. Tags from earlier pages are
                // still saved, and the timestamp is still set.
                WebserviceAccount.IngredientSearchResult.Error -> break
            }
        }
        recipeCache.saveIngredientTags(ingredientTags)
        userDatabase.setLastIngredientTagsFetch(System.currentTimeMillis())

    }

    override fun getRecipe(id: String) = recipeCache.getRecipe(id)

    override fun isRecipeSaved(recipeId: String) = recipeCache.isSaved(recipeId)

    override fun saveSurveyAnswer(surveyId: String, surveyAnswerTag: String) =
        recipeCache.voteSurvey(surveyId, surveyAnswerTag)

    override fun getRecipeLabels() = recipeCache.getRecipeLabels()

    override suspend fun rateRecipe(recipeId: String, liked: Boolean) {
        // Runs in a global-scope launch, so this function returns before the cache or server is
        // updated. The like is always stored locally but is sent to the server only for logged-in
        // users.
        launchGlobalScopeIODispatcher {
            recipeCache.setRecipeLiked(recipeId, liked)
            if (userDatabase.get().isLoggedIn()) webserviceAccount.likeRecipe(recipeId, liked)
        }
    }

    override suspend fun getIngredients(
        ids: List<String>,
        lang: String,
    ) = recipeWebservice.getIngredientsByIds(ids, lang).orEmpty()

    override suspend fun validateCookbook(name: String): RedeemResult =
        withContext(dispatcher) {
            val result = recipeWebservice.redeemCode(name)
            // For a successful redemption, the recipes are marked as favourites before they are
            // saved into the cache.
            if (result is RedeemResult.Success) {
                markPromoCodeRecipesAsFavorite(result.recipes)
                recipeCache.saveRecipes(result.recipes, false)
            }
            result
        }

    override fun getIngredient(ingredientId: String) = recipeCache.getIngredient(ingredientId)

    override fun getIngredientTag(ingredientTagId: String): IngredientTag? =
        recipeCache.getIngredientTag(ingredientTagId)

    private suspend fun markPromoCodeRecipesAsFavorite(recipes: List<Recipe>) {
        val user = userDatabase.get()
        // Only recipes that are not already favourites are added, tracked and sent to the server.
        val recipeIds = recipes.filter { !favoriteDatabase.isFavorite(it.id) }
            .map { it.id }
        recipeIds.forEach { id ->
            favoriteDatabase.addFavorite(id)
            recipes.find { it.id == id }?.let { recipe ->
                analytics.trackAddFavorite(
                    recipe.kcal,
                    recipe.rtype,
                    recipe.title,
                    recipe.gdocs,
                    null,
                )
                tracking.trackRecipeSaved(recipe.toRecipeProperties(), user.hashId)
            }
        }
        // favSpace grows by the number of redeemed recipes. For example, 3 redeemed recipes with 1
        // already a favourite raise favSpace by 3, while only 2 ids are added.
        val addedFavSpaces = recipes.size
        userDatabase.setFavSpace(count = user.favSpace + addedFavSpaces)
        // When every recipe was already a favourite, no server calls are made. The favSpace update
        // above has already happened by then.
        if (recipeIds.isEmpty()) return
        if (user.isLoggedIn()) {
            webserviceAccount.addFavorites(recipeIds)
        }
        recipeWebservice.updateRecipeCounts(recipeIds, true)
    }

    override suspend fun getDietIngredients(): List<Ingredient>? {
        val dietTag = userDatabase.get().mealPlannerDiet?.tag.orEmpty()
        // Filters the in-memory popular ingredients by the user's meal-planner diet tag. It
        // returns null until popular ingredients have been loaded.
        return ingredients?.filterNot { it.excludeBasedOnDiet(dietTag) }
    }

    override suspend fun deleteRecipeLabelsByRecipeId(recipeId: String) =
        withContext(dispatcher) { recipeCache.deleteRecipeLabels(recipeId) }

    override suspend fun fetchTags() {
        withContext(dispatcher) {
            recipeWebservice.getTagGroups()?.let { tags ->
                recipeCache.saveTagGroups(tags)
            }
        }
    }

    override suspend fun getOrFetchRecipesById(
        ids: List<String>,
        force: Boolean,
    ): List<Recipe>? = withContext(dispatcher) {
        val recipes = recipeCache.getRecipesByIds(ids)
        // An id is fetched when it is not cached, or when force is set and its cached ingredients
        // are empty. For example, with ids [a, b], a cached without ingredients, and force true,
        // both a and b are requested; with force false, only b is requested.
        val noCachedRecipes = ids.filterNot { id ->
            if (id !in recipes.map { it.id }) {
                return@filterNot false
            }
            if (!force) {
                return@filterNot true
            } else {
                return@filterNot recipes.find { it.id == id }?.ingredients
                    .orEmpty()
                    .isNotEmpty()
            }
        }
        if (noCachedRecipes.isEmpty()) {
            return@withContext recipes
        }
        val result = recipeWebservice.getRecipes(
            hasIngredients = force,
            ids = noCachedRecipes,
        )
        when (result) {
            is RecipeResult.Success -> {
                recipeCache.saveRecipes(result.recipes, false)
                // Returns the cached recipes together with the fetched ones. A network error
                // returns null, even when some recipes were found in the cache.
                return@withContext recipes + result.recipes
            }

            is RecipeResult.Error -> return@withContext null
        }
    }

    override suspend fun getCurrentRecipes(includeExclusive: Boolean) =
        withContext(dispatcher) { recipeCache.getCurrentRecipesBySpecial(includeExclusive) }

    override suspend fun getCurrentOrFetchRecipes(includeExclusive: Boolean): List<Recipe> {
        return withContext(dispatcher) {
            val cached = recipeCache.getCurrentRecipesBySpecial(includeExclusive)
            // Downloads only when nothing current is cached. After a download it reads the cache
            // again, so a failed download returns an empty list.
            if (cached.isNotEmpty()) return@withContext cached
            downloadRecipes()
            recipeCache.getCurrentRecipesBySpecial(includeExclusive)
        }
    }

    override suspend fun getCurrentLottery(includeExclusive: Boolean) =
        withContext(dispatcher) { recipeCache.getCurrentGameCampaigns(includeExclusive) }

    override suspend fun downloadRecipes(): Boolean {
        return withContext(dispatcher) {
            val user = userDatabase.get()
            // Falls back to the network country when the user has no stored country.
            val country = user.country.ifEmpty { localeHelper.getNetworkCountry() }
            val filter = user.recipeFilter
            // Premium is derived from the "mealplanner" entitlement. Alcohol is excluded when any
            // food preference carries the ALCOHOL tag.
            val mealPlanner = user.entitlements.contains("mealplanner")
            val excludeAlcohol = user.foodPreferences.orEmpty().any {
                it.tag == MealplannerQuestionnaireOption.ALCOHOL
            }
            val exclusive = remoteConfig.isExclusiveRecipe()
            val result = recipeWebservice.getDiscoveryRecipes(
                store = country,
                recipeFilter = filter,
                isPremium = mealPlanner,
                excludeAlcohol = excludeAlcohol,
                isExclusiveRecipeEnabled = exclusive,
            )
            when (result) {
                is DailyRecipesResult.Success -> {
                    // The only saveRecipes call in this class that passes true as the second
                    // argument. Surveys, foodblog campaigns and campaigns are stored from the same
                    // response.
                    recipeCache.saveRecipes(result.recipes, true)
                    recipeCache.updateSurveyVotes(result.surveys)
                    recipeCache.saveFoodblogCampaigns(result.foodblogCampaigns)
                    recipeCache.saveCampaigns(result.campaigns)
                    // The daily-fetch timestamp is written only on success, so a failed download
                    // leaves the earlier timestamp in place.
                    userDatabase.setLastDailyFetch(System.currentTimeMillis())
                    return@withContext true
                }

                is DailyRecipesResult.Error -> {
                    return@withContext false
                }
            }
        }
    }

    override suspend fun getCurrentCampaigns(includeExclusive: Boolean) =
        withContext(dispatcher) { recipeCache.getCurrentCampaigns(includeExclusive) }

    override fun getRecipesFlow() = recipesFlow

    override suspend fun fetchIngredients(force: Boolean) = withContext(dispatcher) {
        val user = userDatabase.get()
        // This up-to-date check runs before force is looked at, so force has no effect while the
        // cache is still current.
        if (user.isIngredientsCacheUpToDate()) return@withContext
        // A null response ends the call without saving anything or changing the timestamp.
        val ingredientsResponse = recipeWebservice.getIngredients() ?: return@withContext
        val filteredIngredients = if (force) {
            ingredientsResponse.filter {
                // With force, only ingredients of type "norecipe", or ones not yet cached, are
                // saved.
                it.typ == "norecipe" || recipeCache.getIngredient(it.id) == null
            }
        } else {
            ingredientsResponse
        }
        recipeCache.saveIngredients(filteredIngredients)
        userDatabase.setLastIngredientsFetch(System.currentTimeMillis())
        // Clearing the memoized list must happen before the next line. Otherwise
        // fetchPopularIngredients would return early with the old list.
        this@RecipeRepositoryImpl.ingredients = null
        fetchPopularIngredients()
    }

    override suspend fun getRecipesByListId(
        id: String,
        country: String?,
    ) = withContext(dispatcher) {
        val user = userDatabase.get()
        // Up to 25 favourite ids are sent, and only for logged-out users with a non-empty country.
        // Otherwise null is passed.
        val favoriteIds = if (!user.isLoggedIn() && !country.isNullOrEmpty()) {
            user.favoriteIds.take(25)
        } else {
            null
        }
        val listItem = discoveryService.getTiledItem(id, country, favoriteIds)
        if (id == "recommended") {
            // Updates the observed flow. A null list item emits an empty list, which clears what
            // observers saw before.
            recipesState.emit(listItem?.recipes ?: emptyList())
        }
        listItem
    }

    override suspend fun fetchRecipes(
        recipeIds: List<String>,
        force: Boolean,
    ): Boolean = withContext(dispatcher) {
        var success = true
        val recipes = recipeCache.allRecipes
        // Uses the same keep rule as getOrFetchRecipesById, but checks against every cached
        // recipe.
        val noCachedRecipes = recipeIds.filterNot { id ->
            if (id !in recipes.map { it.id }) {
                return@filterNot false
            }
            if (!force) {
                return@filterNot true
            } else {
                return@filterNot recipes.find { it.id == id }?.ingredients
                    .orEmpty()
                    .isNotEmpty()
            }
        }
        if (noCachedRecipes.isEmpty()) return@withContext true
        // Requests go out in batches of 25. For example, 60 ids means three requests of 25, 25 and
        // 10.
        noCachedRecipes.chunked(25).forEach { batch ->
            when (val result = recipeWebservice.getRecipes(ids = batch, hasIngredients = force)) {
                is RecipeResult.Success -> recipeCache.saveRecipes(result.recipes, false)
                is RecipeResult.Error -> success = false
            }
        }
        // A failed batch sets the result to false but does not stop the remaining batches.
        success
    }

    override suspend fun deleteUnusedRecipes() {
        withContext(dispatcher) {
            val locale = localeHelper.getLocale()
            val recipeIds = recipeCache.getAllRecipeIds().toMutableList()
            // The cutoff is the start of the current week minus two weeks. Meal-plan days on or
            // after it keep their recipes.
            val beforeWeek = weekHelper.getCurrentWeekStart().minusWeeks(2)
            mealPlannerDatabase.all.filter {
                it.date.parseIsoDate(locale).let { date ->
                    date.isAfter(beforeWeek) || date.isEqual(beforeWeek)
                }
            }.map { it.recipes.map { recipe -> recipe.id } }
                .flatten()
                .let {
                    recipeIds.removeAll(it.toSet())
                }
            // Meal-plan days strictly before the cutoff are deleted. Because the kept set was
            // built first, their recipes stay on the deletion list.
            val dates = mealPlannerDatabase.all.filter {
                val date = it.date.parseIsoDate(localeHelper.getLocale())
                date.isBefore(beforeWeek)
            }.map { it.date }
            mealPlannerDatabase.deleteDays(dates, false)

            recipeCache.removeRecipes(recipeIds)
            // also clear older recipes
            recipeCache.removeRecipesBefore(System.currentTimeMillis() - 30.days.inWholeMilliseconds)
        }
    }

    override suspend fun getCookedEvents(from: Long, to: Long) =
        withContext(dispatcher) {
            recipeCache.getCookedEvents(from, to)
        }

    override suspend fun setRecipes(recipes: List<Recipe>) = recipeCache.saveMissingRecipes(recipes)

    override suspend fun searchIngredients(query: String): List<Ingredient> =
        withContext(dispatcher) { recipeCache.searchIngredients(query).toList() }

    override suspend fun searchIngredientTags(query: String): List<IngredientTag> =
        withContext(dispatcher) { recipeCache.searchIngredientTags(query).toList() }

    companion object
}
