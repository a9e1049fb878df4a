/*
 * Implements RecipeCache on top of a single Realm. It stores recipes, campaigns, surveys,
 * ingredients, labels, notes and cooked events in the local database. Reads query the Realm
 * directly and return its results or lists mapped from them. Every write runs inside writeBlocking
 * and hands the MutableRealm to a helper in the private companion object. Several helpers receive
 * the store itself so they can read through the non-transactional Realm, which still shows the
 * committed state, and then call findLatest to get the writable row. Favorite and user data come
 * from the two injected providers; they are read before a transaction opens and passed in.
 */
package unnamed

import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.Favorite
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.IngredientTag
import com.zalravia.core.data.model.LastSearchedIngredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeCookedEvent
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.RecipeNote
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.SurveyAnswer
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.recipe.LastViewedRecipe
import com.zalravia.core.data.model.recipe.RecipeEventResponse
import com.zalravia.core.data.model.recipe.RecipeNoteResponse
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isManaged
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults

/**
 * Each write method opens one blocking transaction, so if a helper throws, nothing from that call
 * is committed.
 */
class RealmRecipeStore(
    realmDatabase: DatabaseDriver,
    val favoriteDatabase: FavoriteDatabase,
    val userDatabase: UserDatabaseProvider
) : RecipeCache {
    /**
     * Opened once from the driver at construction. Companion helpers also query it from inside a
     * transaction, which shows them the committed state rather than that transaction's pending
     * changes.
     */
    val realm: Realm = realmDatabase.getRealm()

    override fun getCurrentRecipesBySpecial(isWeeklySpecial: Boolean): List<Recipe> {
        // The isWeeklySpecial split is done in memory after the query: true returns only current
        // specials, false only current non-specials.
        return realm.query(Recipe::class, "isCurrent = $0", true).find().filter { it.isWeeklySpecial == isWeeklySpecial }
    }

    /**
     * Returns true only when the whole transaction completed. An empty list returns false without
     * touching the database, and any Exception or OutOfMemoryError is printed and also yields
     * false.
     */
    override fun saveRecipes(recipes: List<Recipe>, isDaily: Boolean): Boolean {
        var saved = false
        if (recipes.isEmpty()) {
            return false
        }
        try {
            // User, favorites and soft-deleted ids are read before the transaction, so that
            // saveRecipesInternal can carry local state onto the incoming copies that replace the
            // stored rows.
            val user = userDatabase.get()
            val recipeIds = recipes.map { it.id }

            val favorites = favoriteDatabase.getFavoritesByIds(recipeIds)
            val deletedRecipeIds = getDeletedRecipes().map { it.id }

            val currentRecipeIds = ArrayList<String>()
            val weeklySpecials = HashMap<String, Boolean>()
            // For a non-daily save, the ids of recipes currently flagged current and of the
            // current weekly specials are captured. For a daily save both stay empty, and
            // saveRecipesInternal marks every incoming recipe current from isDaily alone.
            if (!isDaily) {
                for (recipe in realm.query(Recipe::class, "isCurrent = $0", true).find()) {
                    currentRecipeIds.add(recipe.id)
                }

                // getCurrentRecipesBySpecial(true) returns only specials, so every value put in
                // the map is true.
                val currentRecipesBySpecial = getCurrentRecipesBySpecial(true)
                for (recipe in currentRecipesBySpecial) {
                    weeklySpecials.put(recipe.id, recipe.isWeeklySpecial)
                }

            }
            realm.writeBlocking {
                // Argument order matters: currentRecipeIds fills the weeklySpecialsIds parameter
                // and the weeklySpecials map fills the daily parameter.
                saveRecipesInternal(
                        isDaily,
                        recipes,
                        this@RealmRecipeStore,
                        user,
                        deletedRecipeIds,
                        favorites,
                        currentRecipeIds,
                        weeklySpecials,
                        this
                )
            }
            saved = true

        } catch (th: OutOfMemoryError) {
            th.printStackTrace()

        } catch (e: Exception) {
            e.printStackTrace()

        }
        return saved
    }

    override fun saveFoodblogCampaigns(intros: List<FoodblogCampaign>) {
        realm.writeBlocking {
            saveFoodblogCampaignsInternal(
                    intros,
                    this
            )
        }
    }

    override fun saveTagGroups(tags: List<TagGroup>) {
        realm.writeBlocking {
            saveTagGroups(tags, this)
        }
    }

    override fun saveLastSearchedIngredients(ingredients: List<LastSearchedIngredient>) {
        realm.writeBlocking {
            saveLastSearched(
                    ingredients,
                    this
            )
        }
    }

    override val allRecipes: RealmResults<Recipe>
        get() {
            // TRUEPREDICATE matches every row.
            return realm.query(Recipe::class, "TRUEPREDICATE").find()
        }

    override fun getRecipesByIds(ids: List<String>): List<Recipe> {
        return realm.query(Recipe::class, "id IN $0", ids).find().toList()
    }

    override fun getCookedEvents(startDate: Long, endDate: Long): RealmResults<RecipeCookedEvent> {
        // BETWEEN includes both bounds, and only events not yet marked migrated are returned.
        return realm.query(RecipeCookedEvent::class, "migrated = $0 AND creationDate BETWEEN {$1, $2}", false, startDate, endDate).find()
    }

    override fun getCurrentSurveys(isWeeklySpecial: Boolean): List<Survey> {
        // Weekly-special requests never get surveys; otherwise every survey flagged current is
        // returned.
        return if (isWeeklySpecial) emptyList() else realm.query(Survey::class, "isCurrent = $0", true).find()
    }

    override fun getCurrentCampaigns(isWeeklySpecial: Boolean): RealmResults<Campaign> {
        // This method and getCurrentGameCampaigns differ only in the typ value they match.
        return realm.query(Campaign::class, "isCurrent = $0 AND isWeeklySpecial = $1 AND typ = $2", true, isWeeklySpecial, "hack").find()
    }

    override fun getCurrentGameCampaigns(isWeeklySpecial: Boolean): RealmResults<Campaign> {
        return realm.query(Campaign::class, "isCurrent = $0 AND isWeeklySpecial = $1 AND typ = $2", true, isWeeklySpecial, "game").find()
    }

    override fun getFavoriteIds(): List<String> {
        // $0 binds true to isFavorite, $1 binds false to isCurrent and isDeleted. The "custom" id
        // is excluded.
        val recipes = realm.query(Recipe::class, "isFavorite = $0 AND isCurrent = $1 AND isDeleted = $1 AND NOT(id = $2)", true, false, "custom").find()
        return recipes.map { it.id }
    }

    override fun getDeletedRecipes(): RealmResults<Recipe> {
        return realm.query(Recipe::class, "isDeleted = $0", true).find()
    }

    override fun searchIngredientTags(query: String): RealmResults<IngredientTag> {
        // The [c] modifier makes the match case-insensitive. A hit in either title or synonyms
        // counts, and at most 40 tags are returned.
        return realm.query(IngredientTag::class, "title CONTAINS[c] $0 OR synonyms CONTAINS[c] $0", query).limit(40).find()
    }

    override suspend fun setRecipeLiked(id: String, isLike: Boolean) {
        val user = userDatabase.get()
        // The user is read outside the transaction and resolved again inside it by
        // setFavoriteLiked.
        realm.writeBlocking { setFavoriteLiked(user, id, isLike, this) }
    }

    override fun searchIngredients(query: String): RealmResults<Ingredient> {
        // Works like searchIngredientTags, except that ingredients of typ custom are excluded.
        return realm.query(Ingredient::class, "(title CONTAINS[c] $0 OR synonym CONTAINS[c] $0) AND typ != $1", query, "custom").limit(40).find()
    }

    override fun storePermanentRecipe(recipe: Recipe, isPermanent: Boolean): Recipe {
        // The recipe the transaction returns is frozen, so it can still be read after the write.
        return realm.writeBlocking { saveRecipe(recipe, isPermanent, this) }
    }

    override fun getIngredientsByIds(ids: List<String>): RealmResults<Ingredient> {
        return realm.query(Ingredient::class, "id IN $0", ids).find()
    }

    override fun updateSurveyVotes(surveys: List<Survey>) {
        // Local vote state is read before the write because saveSurveys upserts the incoming
        // surveys, which overwrites the stored voted and choosen flags.
        val votedSurveyIds = realm.query(Survey::class, "voted = $0", true).find().map { it.id }

        val chosenAnswerIds = realm.query(SurveyAnswer::class, "choosen = $0", true).find().map { it.id }

        realm.writeBlocking { saveSurveys(surveys, votedSurveyIds, chosenAnswerIds, this) }
    }

    override fun getLastSearchedIngredients(): RealmResults<LastSearchedIngredient> {
        return realm.query(LastSearchedIngredient::class, "TRUEPREDICATE").find()
    }

    override fun getIngredients(): List<Ingredient> = realm.query(Ingredient::class, "TRUEPREDICATE").find()

    override fun deleteRecipeLabels(id: String) {
        realm.writeBlocking { deleteRecipeLabels(id, this) }
    }

    override fun getRecipeLabels(): RealmResults<RecipeLabel> {
        return realm.query(RecipeLabel::class, "TRUEPREDICATE").find()
    }

    override fun saveRecipeCookedEvents(events: List<RecipeEventResponse>, deleteBefore: Boolean) {
        realm.writeBlocking {
            saveRecipeCookedEvents(
                    deleteBefore,
                    events,
                    this
            )
        }
    }

    override fun getRecipeLabelsByType(type: Int): RealmResults<RecipeLabel> {
        return realm.query(RecipeLabel::class, "type = $0", type).find()
    }

    override fun removeRecipes(ids: List<String>) {
        realm.writeBlocking { deleteRecipesByIds(ids, this) }
    }

    override fun isRecipeCooked(id: String): Boolean {
        // Cooked recipes are tracked as the id list of the RecipeList whose id is cooked. A
        // missing list or a missing id list counts as not cooked.
        val recipeList = realm.query(RecipeList::class, "id=$0", "cooked").find().firstOrNull()
        if (recipeList == null || recipeList.recipeIds == null) {
            return false
        }
        return recipeList.recipeIds?.contains(id) ?: false
    }

    override fun saveIngredientTags(list: List<IngredientTag>) {
        realm.writeBlocking { replaceIngredientTags(list, this) }
    }

    override fun saveIngredients(list: List<Ingredient>) {
        realm.writeBlocking { saveIngredients(list, this) }
    }

    override fun countCookedEvents(id: String): Int {
        // Counts every stored event for the recipe, migrated or not.
        return realm.query(RecipeCookedEvent::class, "recipeId=$0", id).find().size
    }

    override fun clearCurrentCampaignFlags() {
        realm.writeBlocking { clearCurrentFlags(this@RealmRecipeStore, this) }
    }

    override fun getRecipe(id: String): Recipe? {
        return realm.query(Recipe::class, "id=$0", id).find().firstOrNull()
    }

    override fun updateFavoriteDates(favoriteDates: HashMap<String, Long>, deletedIds: ArrayList<String>) {
        // The ids passed to updateFavorites are the deleted ids plus the dated favorites, so only
        // those recipes are rewritten.
        val ids = ArrayList<String>()
        ids.addAll(deletedIds)
        val keys = favoriteDates.keys
        ids.addAll(keys)
        realm.writeBlocking {
            updateFavorites(
                    this@RealmRecipeStore,
                    ids,
                    favoriteDates,
                    deletedIds,
                    this
            )
        }
    }

    override fun getFavoriteRating(id: String): Boolean? {
        return userDatabase.get().getFavoriteRating(id)
    }

    override fun voteSurvey(id: String, answerId: String) {
        realm.writeBlocking { recordSurveyVote(id, answerId, this) }
    }

    override fun getIngredient(ingredientId: String): Ingredient? {
        return realm.query(Ingredient::class, "id=$0", ingredientId).find().firstOrNull()
    }

    override fun getIngredientTag(id: String): IngredientTag? {
        return realm.query(IngredientTag::class, "id=$0", id).find().firstOrNull()
    }

    override fun recordLastViewed(id: String) {
        realm.writeBlocking { addLastViewedRecipe(id, this) }
    }

    override fun deleteRecipeLabelsOfType(type: Int) {
        realm.writeBlocking { deleteRecipeLabelsByType(type, this) }
    }

    override fun getRecipeNote(recipeId: String): RecipeNote? {
        return realm.query(RecipeNote::class, "rid = $0", recipeId).find().firstOrNull()
    }

    override fun removeRecipesBefore(date: Long) {
        realm.writeBlocking { deleteRecipesBefore(date, this) }
    }

    override fun clearLastSearched() {
        realm.writeBlocking { clearLastSearchedIngredients(this) }
    }

    override fun deleteDefaultLabels() {
        realm.writeBlocking { deleteDefaultRecipeLabels(this) }
    }

    override fun getLastCookedDate(): Long? {
        // Returns the largest creationDate among unmigrated events, or null when there are none.
        return realm.query(RecipeCookedEvent::class, "migrated = $0", false).max("creationDate", Long::class).find()
    }

    override fun reset() {
        realm.writeBlocking { resetAll(this@RealmRecipeStore, this) }
    }

    override fun getRecipeByUid(uid: String): Recipe? {
        return realm.query(Recipe::class, "uid=$0", uid).find().firstOrNull()
    }

    override fun getLastViewedRecipes(): List<Recipe> {
        // Recipes come back in the order the IN query yields them, not necessarily in viewing
        // order, and a repeated id gives one recipe.
        val recipeIds = realm.query(LastViewedRecipe::class, "TRUEPREDICATE").find().map { it.recipeId }

        return getRecipesByIds(recipeIds)
    }

    override fun getCurrentFoodblogCampaigns(isWeeklySpecial: Boolean): List<FoodblogCampaign> {
        // Weekly-special requests never get foodblog campaigns.
        return if (isWeeklySpecial) emptyList() else realm.query(FoodblogCampaign::class, "isCurrent = $0", true).find()
    }

    override fun saveCampaigns(campaigns: List<Campaign>) {
        realm.writeBlocking { saveCampaigns(campaigns, this) }
    }

    override fun saveRecipeNotes(notes: List<RecipeNoteResponse>) {
        val user = userDatabase.get()
        realm.writeBlocking { importRecipeNotes(user, notes, this) }
    }

    override fun saveMissingRecipes(recipes: List<Recipe>) {
        realm.writeBlocking {
            saveRecipesIfAbsent(
                    recipes,
                    this
            )
        }
    }

    override fun getIngredientTags(recipeId: String): List<IngredientTag> {
        // ingredientTags holds comma-separated ids: "a, b,,c" becomes [a, b, c] after trimming and
        // dropping blanks. A missing recipe yields no ids and therefore no tags.
        val tagIds = getRecipe(recipeId)?.ingredientTags.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        return realm.query(IngredientTag::class, "id IN $0", tagIds).find().toList()
    }

    override fun getIngredients(recipeId: String): List<Ingredient> {
        // Ingredient entries with no linked ingredient are skipped, and a missing recipe gives an
        // empty list.
        return getRecipe(recipeId)?.ingredients.orEmpty().mapNotNull { it.ingredient }
    }

    /**
     * Answers from favoriteDatabase, not from the stored isFavorite flag on the recipe.
     */
    override fun isSaved(recipeId: String): Boolean = favoriteDatabase.isFavorite(recipeId)

    override fun getAllRecipeIds(): List<String> = allRecipes.map { it.id }

    override fun getFirstCookedEventDate(): Long? {
        // Unlike getLastCookedDate, this scans the events in memory; it returns null when no
        // unmigrated event exists.
        return realm.query(RecipeCookedEvent::class, "migrated = $0", false).find().minOfOrNull { it.creationDate }
    }

    override fun saveRecipeNote(recipeId: String, note: String) {
        realm.writeBlocking { saveRecipeNoteText(recipeId, note, this) }
    }

    /**
     * Transaction helpers: each one only works with the MutableRealm (lb) that a writeBlocking
     * block supplies.
     */
    private companion object {
        fun deleteRecipesByIds(idList: List<String>, lb: MutableRealm) {
            lb.delete(lb.query(Recipe::class, "id IN $0", idList).find())
        }

        /**
         * UpdatePolicy.ALL updates an existing row with the same primary key instead of failing,
         * so saving again overwrites the stored tag.
         */
        fun replaceIngredientTags(tags: List<IngredientTag>, lb: MutableRealm) {
            for (tag in tags) {
                lb.copyToRealm(tag, UpdatePolicy.ALL)
            }
        }

        fun saveIngredients(ingredients: List<Ingredient>, lb: MutableRealm) {
            for (ingredient in ingredients) {
                lb.copyToRealm(ingredient, UpdatePolicy.ALL)
            }
        }

        fun clearLastSearchedIngredients(lb: MutableRealm) {
            lb.delete(lb.query(LastSearchedIngredient::class, "TRUEPREDICATE").find())
        }

        fun deleteRecipeLabels(recipeId: String, lb: MutableRealm) {
            val result = lb.query(RecipeLabel::class, "recipeId = $0", recipeId).find()
            if (result.isNotEmpty()) {
                lb.delete(result)
            }
        }

        fun deleteRecipeLabelsByType(type: Int, lb: MutableRealm) {
            // Deletes through the query itself, without first fetching the results.
            lb.delete(lb.query(RecipeLabel::class, "type = $0", type))
        }

        fun deleteDefaultRecipeLabels(lb: MutableRealm) {
            // Removes favorite-type labels that are stored without a recipe id.
            val result = lb.query(RecipeLabel::class, "type = $0 AND recipeId = $1", RecipeLabel.TYPE_FAVORITE, "").find()
            if (result.isNotEmpty()) {
                lb.delete(result)
            }
        }

        fun deleteRecipesBefore(date: Long, lb: MutableRealm) {
            // Only soft-deleted recipes whose deleteDate is strictly earlier than date are
            // removed; recipes not flagged deleted stay regardless of date.
            lb.delete(lb.query(Recipe::class, "isDeleted = $0 AND deleteDate < $1", true, date).find())
        }

        /**
         * Non-current recipes are deleted first. The next read goes through h.realm, which still
         * lists those rows, but findLatest returns null for rows deleted in this transaction, so
         * only the surviving current recipes get isFavorite and isDeleted cleared. All cooked
         * events are removed last.
         */
        fun resetAll(h: RealmRecipeStore, lb: MutableRealm) {
            lb.delete(lb.query(Recipe::class, "isCurrent = $0", false).find())
            val query = h.realm.query(Recipe::class, "TRUEPREDICATE").find()
            query.forEach { recipe ->
                lb.findLatest(recipe)?.let {
                    it.isFavorite = false
                    it.isDeleted = false
                }
            }
            lb.delete(lb.query(RecipeCookedEvent::class, "TRUEPREDICATE").find())
        }

        fun clearCurrentFlags(h: RealmRecipeStore, lb: MutableRealm) {
            // Each query reads committed state through h.realm, and findLatest supplies the
            // writable row whose flag is cleared.
            h.realm.query(Campaign::class, "isCurrent = $0", true).find().forEach { lb.findLatest(it)?.isCurrent = false }
            h.realm.query(FoodblogCampaign::class, "isCurrent = $0", true).find().forEach { lb.findLatest(it)?.isCurrent = false }
            h.realm.query(Recipe::class, "isCurrent = $0", true).find().forEach { lb.findLatest(it)?.isCurrent = false }
            h.realm.query(Survey::class, "isCurrent = $0", true).find().forEach { lb.findLatest(it)?.isCurrent = false }
        }

        fun addLastViewedRecipe(recipeId: String, lb: MutableRealm): LastViewedRecipe {
            val list = lb.query(LastViewedRecipe::class, "TRUEPREDICATE").find().toList()
            // keeps the history of viewed recipes bounded
            if (list.size > 20) {
                // The check runs before the insert, so 21 stored rows are cut to 20 and the insert
                // brings the count back to 21.
                lb.delete(list.first())
            }
            val lastViewedRecipe = LastViewedRecipe()
            lastViewedRecipe.recipeId = recipeId
            return lb.copyToRealm(lastViewedRecipe, UpdatePolicy.ALL)
        }

        fun setFavoriteLiked(stored: User, id: String, liked: Boolean, lb: MutableRealm) {
            // The User passed in was read outside the transaction and is resolved to its live
            // version here. If it, or its favorite with this id, is absent, nothing changes.
            val user = lb.findLatest(stored)
            user?.favorites?.query("id = $0", id)?.first()?.find()?.let {
                it.isLiked = liked
            }
        }

        fun saveLastSearched(list: List<LastSearchedIngredient>, lb: MutableRealm) {
            list.forEachIndexed { index, lastSearched ->
                if (!lastSearched.isManaged()) {
                    val lastSearchedIngredient = LastSearchedIngredient()
                    lastSearchedIngredient.id = lastSearched.id
                    lastSearchedIngredient.title = lastSearched.title
                    lastSearchedIngredient.imageUrl = lastSearched.imageUrl
                    lastSearchedIngredient.position = index
                    lb.copyToRealm(lastSearchedIngredient, UpdatePolicy.ALL)
                } else {
                    lb.findLatest(lastSearched)?.position = index
                }
            }
            // Keeps positions 0 to 4: with a seven-entry list, the entries at indices 5 and 6 are
            // removed. Stored rows missing from the list keep their old position and are removed
            // too if it exceeds 4.
            lb.delete(lb.query(LastSearchedIngredient::class, "position >4").find())
        }

        fun saveCampaigns(campaigns: List<Campaign>, lb: MutableRealm) {
            // All campaigns are replaced, and isCurrent is set from isToday on each incoming
            // campaign before it is copied.
            lb.delete(lb.query(Campaign::class, "TRUEPREDICATE").find())
            campaigns.forEach { campaign ->
                campaign.isCurrent = campaign.isToday()
                lb.copyToRealm(campaign, UpdatePolicy.ALL)
            }
        }

        /**
         * For each stored recipe among keys, favorite state comes from hashMap and deletion from
         * arrayList. With hashMap {a=100} and arrayList [b], a becomes a favorite with
         * favoriteDate 100 and is not deleted, while b becomes a non-favorite with favoriteDate 0
         * and is deleted. Ids with no stored recipe are skipped.
         */
        fun updateFavorites(h: RealmRecipeStore, keys: List<String>, hashMap: HashMap<String, Long>, arrayList: ArrayList<String>, lb: MutableRealm) {
            h.getRecipesByIds(keys).forEach {
                lb.findLatest(it)?.apply {
                    val dates = hashMap[it.id]
                    isFavorite = dates != null
                    favoriteDate = dates ?: 0L
                    isDeleted = arrayList.contains(it.id)
                }
            }
        }

        fun saveFoodblogCampaignsInternal(list: List<FoodblogCampaign>, lb: MutableRealm) {
            lb.delete(lb.query(FoodblogCampaign::class, "TRUEPREDICATE").find())
            list.forEach { foodBlogCampaign -> lb.copyToRealm(foodBlogCampaign, UpdatePolicy.ALL) }
            // Unlike saveCampaigns, isCurrent is computed after the copy, on the stored rows, for
            // every campaign now present.
            val campaigns = lb.query(FoodblogCampaign::class, "TRUEPREDICATE").find()
            campaigns.forEach { campaign -> lb.findLatest(campaign)?.apply { isCurrent = campaign.isToday() } }
        }

        fun saveRecipeCookedEvents(deleteBefore: Boolean, list: List<RecipeEventResponse>, lb: MutableRealm) {
            // When deleteBefore is true, the incoming events replace all stored ones; otherwise
            // they are upserted alongside them.
            if (deleteBefore) {
                lb.delete(lb.query(RecipeCookedEvent::class, "TRUEPREDICATE").find())
            }
            list.forEach {
                // Only events of type recipe-cooked are stored; others are dropped. A null data
                // field falls back to an empty recipeId and migrated false.
                if (it.event == "recipe-cooked") {
                    val cookedEvent = RecipeCookedEvent()
                    cookedEvent.id = it.id
                    cookedEvent.creationDate = it.creationDate.time
                    cookedEvent.recipeId = it.data?.recipe ?: ""
                    cookedEvent.migrated = it.data?.migrated ?: false
                    lb.copyToRealm(cookedEvent, UpdatePolicy.ALL)
                }
            }
        }

        fun saveRecipeNoteText(recipeId: String, note: String, lb: MutableRealm) {
            // Updates the text of the recipe's existing note, or creates a note when none exists.
            lb.query(RecipeNote::class, "rid = $0", recipeId).find().firstOrNull()
                ?.apply { text = note } ?: run {
                val recipeNote = RecipeNote()
                recipeNote.rid = recipeId
                recipeNote.text = note
                lb.copyToRealm(recipeNote, UpdatePolicy.ALL)
            }
        }

        fun importRecipeNotes(stored: User, list: List<RecipeNoteResponse>, lb: MutableRealm) {
            // All notes are deleted first, then each response is added to the user's recipeNotes
            // list. If findLatest returns null, the new notes are not stored, although the old
            // ones are already gone.
            lb.delete(lb.query(RecipeNote::class, "TRUEPREDICATE").find())
            val user = lb.findLatest(stored)
            list.forEach {
                val recipeNote = RecipeNote()
                recipeNote.rid = it.rid
                recipeNote.text = it.text
                user?.recipeNotes?.add(recipeNote)
            }
        }

        fun saveRecipe(recipe: Recipe, permanent: Boolean, lb: MutableRealm): Recipe {
            // When findStoredRecipe returns a row, only its permanent flag changes and the
            // incoming recipe is ignored. Otherwise the incoming recipe is copied in with the flag
            // set.
            val stored = lb.findStoredRecipe(recipe)
            return if (stored != null) {
                stored.permanent = permanent
                stored
            } else {
                recipe.permanent = permanent
                lb.copyToRealm(recipe, UpdatePolicy.ALL)
            }
        }

        fun saveRecipesInternal(
            isDaily: Boolean,
            recipeList: List<Recipe>,
            h: RealmRecipeStore,
            user: User,
            deletedRecipes: List<String>,
            savedRecipes: List<Favorite>,
            weeklySpecialsIds: List<String>,
            daily: HashMap<String, Boolean>,
            lb: MutableRealm
        ) {
            // On a daily save, a TYPE_SPECIAL label is added to the user when fewer of the
            // incoming weekly specials are stored as current than were sent, e.g. three incoming
            // specials of which two are stored and current. Then every stored current recipe is
            // un-flagged, and the loop below flags all incoming ones again.
            if (isDaily) {
                val specialIds = recipeList.filter { it.isWeeklySpecial }.map { it.id }
                val recipes = h.getRecipesByIds(specialIds)
                // not every weekly special is stored as current yet
                recipes.count { it.isCurrent }.let {
                    if (it != specialIds.size) {
                        val recipeLabel = RecipeLabel()
                        recipeLabel.type = RecipeLabel.TYPE_SPECIAL
                        lb.copyToRealm(recipeLabel, UpdatePolicy.ALL)
                        lb.findLatest(user)?.recipeLabels?.add(recipeLabel)
                    }
                }
                h.realm.query(Recipe::class, "isCurrent = $0", true).find().forEach { recipe ->
                    lb.findLatest(recipe)?.isCurrent = false
                }
            }
            recipeList.forEach { recipe ->
                if (recipe.ingredients.isEmpty()) {
                    lb.query(Recipe::class, "id = $0", recipe.id).first().find()?.let { recipe.ingredients = it.ingredients }
                }
                // Local flags are copied onto the incoming object because copyToRealm with
                // UpdatePolicy.ALL overwrites every field of the stored row.
                recipe.isDeleted = deletedRecipes.contains(recipe.id)
                val favorite = savedRecipes.find { it.id == recipe.id }
                recipe.updateSortingFields()
                // A daily save makes every recipe current; otherwise a recipe stays current only
                // if it already was.
                recipe.isCurrent = isDaily || weeklySpecialsIds.contains(recipe.id)
                recipe.isFavorite = favorite != null
                val addDate = favorite?.addDate ?: 0L
                // A zero or missing add date leaves favoriteDate as the incoming recipe carries
                // it.
                if (addDate != 0L) {
                    recipe.favoriteDate = addDate
                }
                // Keeps isWeeklySpecial true for recipes that were current weekly specials before
                // a non-daily save.
                if (daily.containsKey(recipe.id)) {
                    recipe.isWeeklySpecial = daily[recipe.id] ?: false
                }
                lb.copyToRealm(recipe, UpdatePolicy.ALL)
            }
        }

        fun saveSurveys(list: List<Survey>, votedSurveyIds: List<String>, chosenAnswerIds: List<String>, lb: MutableRealm) {
            // Surveys are upserted first, then every stored survey is re-evaluated. isCurrent
            // comes from isToday and voted from the ids read before the write. Each answer listed
            // in chosenAnswerIds is flagged choosen and its count raised by one, so an incoming
            // count of 10 becomes 11. Surveys that are not current are then deleted.
            list.forEach { survey -> lb.copyToRealm(survey, UpdatePolicy.ALL) }
            val surveys = lb.query(Survey::class, "TRUEPREDICATE").find()
            surveys.forEach { survey -> lb.findLatest(survey)?.apply { isCurrent = survey.isToday(); voted = votedSurveyIds.contains(survey.id); answers?.forEach { if (chosenAnswerIds.contains(it.id)) { it.choosen = true; it.count = it.count + 1 } } } }
            lb.delete(lb.query(Survey::class, "isCurrent = $0", false).find())
        }

        fun saveTagGroups(list: List<TagGroup>, lb: MutableRealm) {
            // Tag groups are fully replaced.
            lb.delete(lb.query(TagGroup::class, "TRUEPREDICATE").find())
            list.forEach { tagGroup -> lb.copyToRealm(tagGroup, UpdatePolicy.ALL) }
        }

        fun recordSurveyVote(surveyId: String, answerId: String, realm: MutableRealm) {
            // If the survey is missing, nothing changes. If only the answer is missing, the survey
            // is still marked voted.
            val survey = realm.query(Survey::class, "id = $0", surveyId).find().firstOrNull()
            val answer = survey?.answers?.find { item -> item.id == answerId }
            answer?.apply {
                count = count + 1
                choosen = true
            }
            survey?.apply {
                voted = true
            }
        }

        fun saveRecipesIfAbsent(list: List<Recipe>, lb: MutableRealm) {
            // Recipes that findStoredRecipe finds are left untouched; only the rest are inserted.
            list.forEach { recipe -> if (lb.findStoredRecipe(recipe) == null) {
                lb.copyToRealm(recipe, UpdatePolicy.ALL)
            } }
        }
    }
}
