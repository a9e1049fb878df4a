/*
 * Stores one user's settings as a single Realm object: profile and login data, display units,
 * location, prompt counters, cache timestamps, notes, food preferences and favorites. A favorite
 * is recorded in three places that addFavorite and removeFavorite keep in step: a Favorite entry
 * in the favorites list, a RecipeLabel with type 1, and the isFavorite flag on the matching Recipe
 * row. The favorite limit is kept Base64-encoded in maxRecipes, and a logged-in user (non-empty
 * access token) has no limit. Methods that create or delete Realm objects (reset, addFavorite,
 * removeFavorite, editNoteById) must run inside a write transaction on this object's realm. The
 * companion's getUserSettings returns the stored instance, creating and initialising it on first
 * use.
 */
package com.zalravia.core.data.model

import android.location.Location
import android.util.Base64
import com.zalravia.app.zalravia.misc.isSameDate
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort
import java.nio.charset.Charset
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Realm model class. It is kept open so Realm can generate its managed proxy subclass.
 */
open class UserSettings: RealmObject() {

    private var id: String = ""
    private var hashId: String = ""
    private var favorites: RealmList<Favorite> = RealmList()
    private var recipeLabels: RealmList<RecipeLabel> = RealmList()
    private var recipeNotes: RealmList<RecipeNote> = RealmList()
    private var askedForLocationPermission: Boolean = false
    private var country = ""
    /**
     * Base64 of the decimal text of the favorite limit. It is read by getMaxFavoriteSlots and
     * written by setMaxFavCount, while setMaxRecipes stores the raw text given to it.
     */
    private var maxRecipes: String = ""
    private var firstName: String = ""
    private var lastName: String = ""
    private var avatarUrl: String = ""
    private var status: String = ""
    private var inviteCode: String = ""
    private var email: String = ""
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * The init block sets this to -1, which means no choice yet. Any value other than 0 or 1 reads
     * as CELSIUS in getTemperatureScaleEnum.
     */
    private var temperatureScale: Int = 0
    /**
     * Like temperatureScale: -1 until set, and any value other than 0 or 1 reads as ML.
     */
    private var measurementType: Int = 0
    private var subscribedEmail: Boolean = false
    private var creationDate: Long = 0
    private var usedCodes: String = ""
    private var accessToken: String = ""
    private var cardId: String = ""
    private var cardSelectedRetailers: RealmList<String> = RealmList()
    private var onlineRetailers: RealmList<String> = RealmList()
    private var loggedInEmail: Boolean = false
    private var coachmarkDialogsShown: Int = 0
    private var firebaseToken: String = ""
    private var mealPlannerOverride: Boolean = false
    private var mealPlannerSubscribed: Boolean = false
    private var lastDailyFetch: Long = 0
    private var lastIngredientsFetch: Long = 0
    private var cookingTimerTimestamp: Long = 0
    private var confirmedNewestLegalPolicy: Boolean = false
    private var showedFlipperInfo: Int = 0
    private var shareDialogShown: Int = 0
    private var rateDialogShown: Int = 0
    private var recipeOpenCount: Int = 0
    private var reweDialogShown: Int = 0
    private var recipeLikeCount: Int = 0
    private var planningTime: PlanningTime? = null
    private var recipeFilter: String = ""
    /**
     * Default of two portions, also reassigned in the init block.
     */
    private var portionCount: Int = 2
    private var foodPreferences: RealmList<FoodPreference> = RealmList()
    /**
     * Reassigns the defaults on every construction. Each new instance gets a fresh random cardId.
     */
    init {
        id = ""
        hashId = ""
        favorites = RealmList()
        recipeLabels = RealmList()
        recipeNotes = RealmList()
        country = ""
        maxRecipes = ""
        firstName = ""
        lastName = ""
        avatarUrl = ""
        status = ""
        inviteCode = ""
        email = ""
        accessToken = ""
        usedCodes = ""
        cardId = UUID.randomUUID().toString()
        cardSelectedRetailers = RealmList()
        temperatureScale = -1
        measurementType = -1
        firebaseToken = ""
        recipeFilter = ""
        onlineRetailers = RealmList()
        portionCount = 2
        foodPreferences = RealmList()
    }

    /**
     * Returns -1 (no limit) when logged in. Otherwise it decodes maxRecipes and parses it as an
     * Int. An empty field, an empty decoded value, bad Base64 or non-numeric text all fall through
     * to 25. Example: if maxRecipes holds the encoding of "30", the method returns 30.
     */
    fun getMaxFavoriteSlots(): Int {
        if (isLoggedIn()) {
            return -1
        } else {
            try {
                val decodedValue = Base64.decode(maxRecipes, Base64.DEFAULT)
                val decodedString = String(decodedValue, Charset.forName("UTF-8"))
                if (decodedString.isNotEmpty()) {
                    return decodedString.toInt()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return 25
        }
    }

    fun isFavoriteLimitReached(): Boolean {
        // -1 means unlimited, so the limit can never be reached.
        if (getMaxFavoriteSlots() == -1) {
            return false
        }
        return getUsedFavoriteSlots() >= getMaxFavoriteSlots()
    }

    fun isFavoriteLimitAlmostReached(): Boolean {
        if (getMaxFavoriteSlots() == -1) {
            return false
        }
        // True only when exactly 5 or 10 slots remain. With a limit of 25, used counts of 15 or 20
        // give true, while 19 or 21 give false.
        return ((getMaxFavoriteSlots() - 5) == getUsedFavoriteSlots() || (getMaxFavoriteSlots() - 10) == getUsedFavoriteSlots())
    }

    fun getCountry(): String {
        return country
    }

    fun setCountry(value: String){
        // The country is lowercased with the device's default locale before it is stored.
        country = value.lowercase(Locale.getDefault())
    }

    fun setMaxRecipes(value: String) {
        maxRecipes = value
    }

    /**
     * Only raises or keeps the limit; a value below the current limit is ignored. When logged in
     * the current value is -1, so any value of -1 or more is written.
     */
    fun setMaxFavCount(value: Int) {
        if (value >= getMaxFavoriteSlots()) {
            try {
                // Base64.DEFAULT appends a line break, which Base64.decode accepts when the value
                // is read back.
                maxRecipes = Base64.encodeToString(value.toString().toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun getMaxRecipes(): String {
        return maxRecipes
    }

    fun getId(): String {
        return id
    }

    fun setId(value: String) {
        id = value
    }

    fun getHashId(): String {
        return hashId
    }

    fun setHashId(value: String) {
        hashId = value
    }

    /**
     * Login state comes only from the access token being non-empty.
     */
    fun isLoggedIn(): Boolean {
        return accessToken.isNotEmpty()
    }

    /**
     * Clears account fields and wipes user content from the realm. Country, location, units,
     * notes, labels and the prompt counters are left as they are. It needs an open write
     * transaction.
     */
    fun reset() {
        id = ""
        hashId = ""
        accessToken = ""
        firebaseToken = ""
        loggedInEmail = false
        firstName = ""
        lastName = ""
        avatarUrl = ""
        creationDate = 0
        email = ""
        foodPreferences = RealmList()
        planningTime = null
        mealPlannerSubscribed = false
        lastDailyFetch = 0
        // Deletes every Cart object.
        val favoritesRes = getRealm().where(Cart::class.java).findAll()
        favoritesRes.deleteAllFromRealm()
        val favorites = getRealm().where(Favorite::class.java).findAll()
        favorites.deleteAllFromRealm()
        // Deletes every Recipe that is not current, so the loop below only resets flags on recipes
        // still marked isCurrent.
        val recipesRes = getRealm().where(Recipe::class.java).notEqualTo("isCurrent", true).findAll()
        recipesRes.deleteAllFromRealm()
        val recipes = getRealm().where(Recipe::class.java).findAll()
        recipes.forEach {
            it.isFavorite = false
            it.isDeleted = false
        }
        val mealplanner = getRealm().where(MealPlannerDay::class.java).findAll()
        mealplanner.deleteAllFromRealm()
        // Deletes every RecipeList except the three with fixed ids. `in` is escaped because it is
        // a Kotlin keyword.
        val lists = getRealm().where(RecipeList::class.java).not().`in`("id", arrayOf("cooked", "wantCook", "deleted")).findAll()
        lists.deleteAllFromRealm()
        val otherLists = getRealm().where(RecipeList::class.java).findAll()
        // The three kept lists survive, but their recipe ids are emptied.
        otherLists.forEach {
            it.recipeIds.clear()
        }
        val recipeEvents = getRealm().where(RecipeCookedEvent::class.java).findAll()
        recipeEvents.deleteAllFromRealm()
    }

    fun getNoteById(recipeID: String):String{
        // Text of the first note whose rid matches, or "" when there is no such note.
        return recipeNotes.where().equalTo("rid", recipeID).findFirst()?.text ?: ""
    }

    fun hasNote(recipeID: String): Boolean {
        // A note saved with empty text counts as no note.
        return getNote(recipeID).isNotEmpty()
    }

    fun editNoteById(recipeID: String, txt: String){
        // Reuses an existing note, or creates one in this object's realm and appends it to
        // recipeNotes. Either way the text is then set to txt, so repeated calls overwrite a note
        // rather than duplicate it.
        val recipeNote = recipeNotes.where().equalTo("rid", recipeID).findFirst() ?: realm.createObject(
            RecipeNote::class.java
        ).apply {
            rid = recipeID
            text = txt
            this@UserSettings.recipeNotes.add(this)
        }
        recipeNote.text = txt
    }

    private fun getNote(recipeID: String): String {
        return recipeNotes.where().equalTo("rid", recipeID).findFirst()?.text ?: ""
    }

    fun getAvatarUrl(): String {
        return avatarUrl
    }

    fun setAvatarUrl(value: String) {
        avatarUrl = value
    }

    /**
     * Returns the same value as getAvatarUrl.
     */
    fun getImageUrl(): String {
        return avatarUrl
    }

    fun getFirstName(): String {
        return firstName
    }

    fun setFirstName(value: String) {
        firstName = value
    }

    fun getLastName(): String {
        return lastName
    }

    fun setLastName(value: String) {
        lastName = value
    }

    fun getInviteCode(): String {
        return inviteCode
    }

    fun setInviteCode(value: String) {
        inviteCode = value
    }

    fun getEmail(): String {
        return email
    }

    fun setEmail(value: String) {
        email = value
    }

    fun getAccessToken(): String {
        return accessToken
    }

    fun setAccessToken(value: String) {
        accessToken = value
    }

    fun getAskedForLocationPermission(): Boolean {
        return askedForLocationPermission
    }

    fun setAskedForLocationPermission(value: Boolean) {
        askedForLocationPermission = value
    }

    fun hasLocation(): Boolean {
        // Zero stands for "unset". A fix on the equator or the prime meridian therefore also
        // reports false.
        return (latitude != 0.0 && longitude != 0.0)
    }

    fun getLocation(): Location {
        // Builds a new Location from the stored coordinates on each call; only latitude and
        // longitude are filled in.
        val loc = Location("")
        loc.latitude = latitude
        loc.longitude = longitude
        return loc
    }

    fun setLocation(location: Location) {
        longitude = location.longitude
        latitude = location.latitude
    }

    fun getLatitude(): Double {
        return latitude
    }

    fun setLatitude(value: Double) {
        latitude = value
    }

    fun getLongitude(): Double {
        return longitude
    }

    fun setLongitude(value: Double) {
        longitude = value
    }

    fun resetLocation() {
        latitude = 0.0
        longitude = 0.0
    }

    fun setTemperatureScale(scale: Temperature) {
       // Stores 0 for FAHRENHEIT and 1 for CELSIUS, the codes decoded by getTemperatureScaleEnum.
       temperatureScale =  when(scale) {
            Temperature.FAHRENHEIT -> 0
            Temperature.CELSIUS -> 1
        }
    }

    fun getTemperatureScaleEnum(): Temperature {
        return when(temperatureScale) {
            0 -> Temperature.FAHRENHEIT
            1 -> Temperature.CELSIUS
            else -> Temperature.CELSIUS
        }
    }

    /**
     * Stores the raw code unchecked. Codes other than 0 and 1 read back as CELSIUS.
     */
    fun setTemperatureScale(value: Int) {
        temperatureScale = value
    }

    fun getTemperatureScale(): Int {
        return temperatureScale
    }

    fun setMeasurementType(type: Measurement) {
        // Stores 0 for OZ and 1 for ML, matching getMeasurementTypeEnum.
        measurementType = when(type) {
            Measurement.OZ -> {
                0
            }
            Measurement.ML -> {
                1
            }
        }
    }

    fun getMeasurementTypeEnum(): Measurement {
        return when(measurementType) {
            0 -> Measurement.OZ
            1 -> Measurement.ML
            else -> Measurement.ML
        }
    }

    fun setMeasurementType(value: Int) {
        // Stores the raw code unchecked. Codes other than 0 and 1 read back as ML.
        measurementType = value
    }

    fun getMeasurementType(): Int {
        return measurementType
    }

    fun setSubscribedEmail(value: Boolean) {
        subscribedEmail = value
    }

    fun getSubscribedEmail(): Boolean {
        return subscribedEmail
    }

    fun setCreationDate(value: Long) {
        creationDate = value
    }

    fun getCreationDate(): Long {
        return creationDate
    }

    fun setUsedCodes(value: String) {
        usedCodes = value
    }

    fun getUsedCodes(): String {
        return usedCodes
    }

    fun getCardId() = cardId

    fun setCardId(id: String) { cardId = id }

    fun getCardSelectedRetailers(): RealmList<String> = cardSelectedRetailers

    fun setCardSelectedRetailers(retailers: RealmList<String>) {
        cardSelectedRetailers = retailers
    }

    fun getOnlineRetailers(): RealmList<String> = onlineRetailers

    fun setOnlineRetailers(retailers: RealmList<String>) {
        onlineRetailers = retailers
    }

    fun getLoggedInEmail(): Boolean {
        return loggedInEmail
    }

    fun setLoggedInEmail(value: Boolean) {
        loggedInEmail = value
    }

    fun getCoachmarkDialogsShown(): Int {
        return coachmarkDialogsShown
    }

    fun setCoachmarkDialogsShown(counter: Int) {
        coachmarkDialogsShown = counter
    }

    fun getFirebaseToken(): String {
        return firebaseToken
    }

    fun setFirebaseToken(value: String) {
        firebaseToken = value
    }

    fun getMealPlannerOverride(): Boolean {
        return mealPlannerOverride
    }

    fun setMealPlannerOverride(value: Boolean) {
        mealPlannerOverride = value
    }

    fun getMealPlannerSubscribed(): Boolean {
        return mealPlannerSubscribed
    }

    fun setMealPlannerSubscribed(value: Boolean) {
        mealPlannerSubscribed = value
    }

    fun getLastDailyFetch(): Long {
        return lastDailyFetch
    }

    fun setLastDailyFetch(value: Long) {
        lastDailyFetch = value
    }

    fun getLastIngredientsFetch(): Long {
        return lastIngredientsFetch
    }

    fun setLastIngredientsFetch(value: Long) {
        lastIngredientsFetch = value
    }

    fun setCookingTimerTimestamp(value: Long) {
        cookingTimerTimestamp = value
    }

    fun getCookingTimerTimestamp(): Long {
        return cookingTimerTimestamp
    }

    fun getConfirmedNewestLegalPolicy(): Boolean {
        return confirmedNewestLegalPolicy
    }

    fun setConfirmedNewestLegalPolicy(value: Boolean) {
        confirmedNewestLegalPolicy = value
    }

    fun setShowedFlipperInfo(value: Int) {
        showedFlipperInfo = value
    }

    fun getShowedFlipperInfo(): Int {
        return showedFlipperInfo
    }

    fun setShareDialogShown(value: Int) {
        shareDialogShown = value
    }

    fun getShareDialogShown(): Int {
        return shareDialogShown
    }

    fun setRateDialogShown(value: Int) {
        rateDialogShown = value
    }

    fun getRateDialogShown(): Int {
        return rateDialogShown
    }

    fun setReweDialogShown(value: Int) {
        reweDialogShown = value
    }

    fun getReweDialogShown(): Int {
        return reweDialogShown
    }

    fun setRecipeOpenCount(value: Int) {
        recipeOpenCount = value
    }

    fun getRecipeOpenCount(): Int {
        return recipeOpenCount
    }

    fun setRecipeLikeCount(value: Int) {
        recipeLikeCount = value
    }

    fun getRecipeLikeCount(): Int {
        return recipeLikeCount
    }

    fun getRecipeLabels(): RealmList<RecipeLabel> {
        return recipeLabels
    }

    fun setRecipeLabels(value: RealmList<RecipeLabel>) {
        recipeLabels = value
    }

    fun getRecipeNotes(): RealmList<RecipeNote> {
        return recipeNotes
    }

    fun setRecipeNotes(value: RealmList<RecipeNote>) {
        recipeNotes = value
    }

    fun getStatus(): String {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

    fun isEmailUnconfirmed(): Boolean {
        // An email counts as unconfirmed only while status is exactly "register".
        return this.status == "register"
    }

    fun getDeletedIds(): List<String> {
        // Ids of all Recipe rows flagged isDeleted, read from the realm rather than from this
        // object.
        return getRealm().where(Recipe::class.java).equalTo("isDeleted", true).findAll().map { r -> r.id }
    }

    fun getFavoriteAndDeletedIdsWithoutDailyAndCart(): List<String> {

        // combined list of deleted and is favorite
        val answer = favorites.map {
            // Starts from favorite ids in list order, not sorted by date.
            it.id
        }.toMutableList()

        getRealm().where(RecipeList::class.java).equalTo("id", "deleted").findFirst()?.recipeIds?.let {
            // Adds the ids held by the RecipeList with id "deleted", if that list exists.
            answer.addAll(it)
        }

        // remove recipes that are from the daily list
        getRealm().where(Recipe::class.java).equalTo("isCurrent", true).findAll().forEach {
            // remove drops only the first occurrence, so an id in both favorites and the deleted
            // list stays once.
            answer.remove(it.id)
        }

        // remove recipes that are from shopping list
        getRealm().where(Cart::class.java).isNotEmpty("items").findAll().forEach { cart ->
            val cartIds = cart.items.map { it.recipeId }.toSet()
            // removeAll drops every occurrence of each recipe id found in a non-empty cart.
            answer.removeAll(cartIds)
        }

        return answer
    }

    fun getUsedFavoriteSlots():Int {
        // Counts Recipe rows flagged isFavorite, not the size of favorites. A Favorite whose
        // recipe has no stored Recipe row does not use a slot.
        return getRealm().where(Recipe::class.java).equalTo("isFavorite", true).count().toInt()
    }

    fun getFavoriteIds(): List<String> {
        // Newest first, by addDate.
        return favorites.sort("addDate", Sort.DESCENDING).map{it.id}.toMutableList()
    }

    fun getFavorites(): RealmList<Favorite> {
        return favorites
    }

    fun getFavoritesByDate(): RealmList<Favorite> {
        // Builds a new list holding the favorites sorted newest first.
        var list: RealmList<Favorite> = RealmList<Favorite>()
        list.addAll(favorites.sort("addDate", Sort.DESCENDING))
        return list
    }

    fun setFavorites(value: RealmList<Favorite>) {
        favorites = value
    }

    fun isFavorite(id: String):Boolean {
        // Checks the Recipe flag, so an id with no stored Recipe reports false.
        val recipe = getRealm().where(Recipe::class.java).equalTo("id", id).findFirst()
        return recipe?.isFavorite ?: false
    }

    fun addFoodPreferences(foodPreference: FoodPreference) {
        foodPreferences.add(foodPreference)
    }

    fun addFoodPreferences(foodPreference: List<FoodPreference>) {
        foodPreferences.addAll(foodPreference)
    }

    fun getFoodPreferences(): RealmList<FoodPreference> {
        return foodPreferences
    }

    fun setFoodPreferences(value: RealmList<FoodPreference>) {
        foodPreferences = value
    }

    fun getMealplannerDiet(): FoodPreference? {
        // The first preference of type "diets", or null when there is none.
        return foodPreferences.find { it.type  == "diets" }
    }

    fun getMealplannerExlusions(): List<FoodPreference> {
        // Every preference of type "ingredients", in stored order.
        return foodPreferences.filter { it.type == "ingredients" }
    }

    fun getPlanningTime(): PlanningTime? {
        return planningTime
    }

    fun setPlanningTime(value: PlanningTime?) {
        planningTime = value
    }

    fun getCarts(): RealmResults<Cart> {
        if (isLoggedIn()) {
            // When logged in, keeps non-deleted carts where the user's id is a member or the
            // owner. Results are sorted newest update first, with ties ordered by firebaseId.
            return getRealm().where(Cart::class.java).equalTo("isDeleted", false).beginGroup()
                .equalTo("users.id", id).or().equalTo("owner.id", id).endGroup()
                .sort("updateDate", Sort.DESCENDING, "firebaseId", Sort.ASCENDING).findAll()
        }
        // When logged out, returns every non-deleted cart in the same order.
        return getRealm().where(Cart::class.java).equalTo("isDeleted", false).sort("updateDate", Sort.DESCENDING, "firebaseId", Sort.ASCENDING).findAll()
    }

    fun setRecipeFilter(filter: String) {
        recipeFilter = filter
    }

    fun getRecipeFilter(): String {
        return recipeFilter
    }

    fun getPortionCount(): Int {
        return portionCount
    }

    fun setPortionCount(value: Int) {
        portionCount = value
    }

    fun increaseRecipeOpenCount() {
        recipeOpenCount += 1
    }

    fun shouldShowFlipperInfo(): Boolean {
        // Shows unless the state is STATE_HIDE (1). Both 0 and STATE_LATER keep it showing.
        return showedFlipperInfo != STATE_HIDE
    }

    fun shouldShowShareHint(): Boolean {
        // True on every 16th recipe open (16, 32, …) unless hidden; a count of 0 is excluded.
        return shareDialogShown != STATE_HIDE && recipeOpenCount % 16 == 0 && recipeOpenCount != 0
    }

    fun shouldShowRateDialog() : Boolean {
        // True at multiples of 10 unless hidden. Unlike the share hint this includes 0, so it is
        // true before any recipe is opened.
        return rateDialogShown != STATE_HIDE && recipeOpenCount % 10 == 0
    }

    fun shouldShowReweDialog() : Boolean {
        return reweDialogShown != STATE_HIDE
    }

    fun shouldShowFavoriteHint(isStartedFromDeeplink: Boolean): Boolean {
        // Shown only for launches from a deep link while there are no favorites.
        return isStartedFromDeeplink && favorites.isEmpty()
    }

    fun shouldShowFlipperCoachmark():Boolean {
        // Only until the counter has been set to something other than 0.
        return coachmarkDialogsShown == 0
    }

    /**
     * Skips empty ids and recipes already flagged as favorite. Otherwise it creates a Favorite
     * with the current time and a RecipeLabel of type 1, then flags the Recipe if one exists.
     * Needs a write transaction.
     */
    fun addFavorite(id: String) {
        if (isFavorite(id) || id.isEmpty()) {
            return
        }

        val favorite = getRealm().createObject(Favorite::class.java)
        favorite.id = id
        favorite.addDate = System.currentTimeMillis()
        favorites.add(favorite)

        val favLabel = getRealm().createObject(RecipeLabel::class.java)
        favLabel.recipeId = id
        favLabel.type = 1
        recipeLabels.add(favLabel)

        val recipe = getRealm().where(Recipe::class.java).equalTo("id", id).findFirst()
        recipe?.run {
            isFavorite = true
            isDeleted = false
            favoriteDate = System.currentTimeMillis()
        }
        // Reports the list size after the add.
        Analytics.trackFavoriteCount(favorites.size)
    }

    /**
     * The Recipe, if present, is marked deleted with a timestamp, and its favorite flag is
     * cleared.
     */
    fun removeFavorite(id: String) {
        val recipe = getRealm().where(Recipe::class.java).equalTo("id", id).findFirst()

        recipe?.run {
            isFavorite = false
            isDeleted = true
            deleteDate = System.currentTimeMillis()
        }

        // Deletes the matching Favorite objects from the realm, which also removes them from the
        // list.
        favorites.where().equalTo("id", id).findAll().deleteAllFromRealm()
        // Deletes every RecipeLabel for this recipe across the realm, not only those of type 1.
        getRealm().where(RecipeLabel::class.java).equalTo("recipeId", id).findAll().deleteAllFromRealm()
        Analytics.trackFavoriteCount(favorites.size)
    }

    fun isDailyCacheUpToDate(): Boolean {
        // 20 minutes
        return System.currentTimeMillis() - lastDailyFetch < 20.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    }

    fun fetchedDailyAlreadyForToday(): Boolean {
        // Compares the current time with the last fetch time using isSameDate.
        return isSameDate(Date(System.currentTimeMillis()), Date(lastDailyFetch))
    }

    fun isIngredientsCacheUpToDate(): Boolean {
        // 2 hours
        return System.currentTimeMillis() - lastIngredientsFetch < 120.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    }

    fun increaseFavCount(amount: Int) {
        // Example: a limit of 25 plus 5 stores 30. When logged in the base is -1, so -1 + amount
        // is stored.
        setMaxFavCount(getMaxFavoriteSlots() + amount)
    }

    companion object {
        /**
         * Returns the first stored UserSettings, or creates one in its own transaction. A new
         * instance has an empty token and empty maxRecipes, so getMaxFavoriteSlots returns 25. The
         * check 25 >= 25 passes, and 25 is written encoded.
         */
        fun getUserSettings(realm: Realm): UserSettings {
            val userSettings = realm.where(UserSettings::class.java).findFirst()
            if (userSettings !== null) return userSettings

            lateinit var user: UserSettings
            realm.executeTransaction {
                user = it.createObject(UserSettings::class.java)
                user.setAskedForLocationPermission(false)
                user.setMaxFavCount(25)
            }
            return user
        }

        fun doesUserExist(realm: Realm): Boolean {
            val userSettings = realm.where(UserSettings::class.java).findFirst()
            return userSettings !== null
        }

        /**
         * These strings match field names of this class.
         */
        const val KEY_USERSETTINGS = "UserSettings"
        const val KEY_MAXRECIPES = "maxRecipes"
        const val KEY_USEDCODES = "usedCodes"
        const val KEY_COACHMARKDIALOGSHOW = "coachmarkDialogsShown"

        /**
         * Values for the *DialogShown and showedFlipperInfo counters. Only STATE_HIDE suppresses a
         * prompt.
         */
        const val STATE_LATER = 2
        const val STATE_HIDE = 1

        const val RECIPE_FILTER_VEGGIE = "veggie"
        const val RECIPE_FILTER_NONE = "none"
    }
}
