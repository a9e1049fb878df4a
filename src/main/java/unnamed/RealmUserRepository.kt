/*
 * Stores, updates and observes the app's single local User record and several related Realm
 * collections. The methods that change the user start with get(), which returns the first stored
 * User and persists a new empty one when none exists. They then open a blocking write and use
 * findLatest to reach the live, writable version of that object before changing it; if that object
 * is gone, the write changes nothing. Several methods also empty whole collections, such as
 * campaigns, surveys, recipes or food preferences, in the same transaction or in a separate one.
 * The observe methods return Realm flows or query results built on the same shared realm.
 */
package unnamed

import android.location.Location

import com.zalravia.core.data.model.Author
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.InfoItem
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.LastSearchedIngredient
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.Step
import com.zalravia.core.data.model.StepIngredient
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.account.UserFoodPreference
import com.zalravia.core.data.model.account.UserResponse
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.asFlow
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.notifications.ListChange
import io.realm.kotlin.notifications.SingleQueryChange
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import kotlinx.coroutines.flow.Flow

/**
 * Repository handling the locally stored user data.
 */
class RealmUserRepository(private val realmDatabase: DatabaseDriver) : UserDatabaseProvider {

    /**
     * Obtained once, when the repository is constructed. Every query and write transaction below
     * goes through this same instance.
     */
    private val realm = realmDatabase.getRealm()

    override fun saveInfoItem(infoItem: InfoItem) {
        realm.writeBlocking {
            // With UpdatePolicy.ALL, an InfoItem whose primary key matches a stored one overwrites
            // it instead of failing as a duplicate.
            copyToRealm(infoItem, UpdatePolicy.ALL)
        }
    }

    override fun clearInfoItems() {
        realm.writeBlocking {
            // TRUEPREDICATE matches every object, so all InfoItem entries are removed. An empty
            // collection deletes nothing.
            delete(query(InfoItem::class, "TRUEPREDICATE"))
        }
    }

    /**
     * This pattern is shared by the setters below. get() is called before the transaction opens,
     * and it may run its own write to create the user. Inside the write, findLatest maps that
     * object to its live version, and the safe call skips the change when no such object remains.
     */
    override fun setAccessToken(accessToken: String) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.accessToken = accessToken
        }
    }

    override fun setGoals(goals: List<String>) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                // Clearing first makes the stored goals an exact copy of the argument. For
                // example, stored goals [a, b] followed by setGoals([c]) leave [c], and an empty
                // argument leaves no goals.
                this.goals.clear()
                this.goals.addAll(goals)
            }
        }
    }

    override fun setName(firstName: String, lastName: String) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                this.firstName = firstName
                this.lastName = lastName
            }
        }
    }

    override fun setMeasurementType(measurement: Measurement) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                setMeasurementType(measurement)
            }
        }
    }

    override fun setTemperatureScale(temperatureScale: Temperature) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                setTemperatureScale(temperatureScale)
            }
        }
    }

    override fun setRateDialogShown(state: Int) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                rateDialogShown = state
            }
        }
    }

    override fun incrementRateDialogTriggerCount() {
        val stored = get()
        realm.writeBlocking {
            // The count is read and written inside one write transaction, so the increment cannot
            // interleave with another write. For example, a stored 3 becomes 4.
            findLatest(stored)?.let { user ->
                val current = user.rateDialogTriggerCount
                user.rateDialogTriggerCount = current + 1
                current
            }
        }
    }

    override fun setConfirmedNewestLegalPolicy(confirm: Boolean) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                confirmedNewestLegalPolicy = confirm
            }
        }
    }

    override fun setShareDialogShown(state: Int) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                shareDialogShown = state
            }
        }
    }

    override fun setCoachmarkDialogsShown(state: Int) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                coachmarkDialogsShown = state
            }
        }
    }

    override fun setReweDialogShown(state: Int) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                reweDialogShown = state
            }
        }
    }

    override fun setMealPlannerOverride(override: Boolean) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                mealPlannerOverride = override
            }
        }
    }

    override fun setCookingForKids(isCookingForKids: Boolean) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                this.isCookingForKids = isCookingForKids
            }
        }
    }

    override fun setLastIngredientsFetch(ms: Long) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                lastIngredientsFetch = ms
            }
        }
    }

    override fun setLastIngredientTagsFetch(ms: Long) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                lastIngredientTagsFetch = ms
            }
        }
    }

    override fun setLastDailyFetch(ms: Long) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                lastDailyFetch = ms
            }
        }
    }

    /**
     * This uses the same read-and-increment inside one transaction as
     * incrementRateDialogTriggerCount, applied to recipeOpenCount.
     */
    override fun incrementRecipeOpenCount() {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let { user ->
                val current = user.recipeOpenCount
                user.recipeOpenCount = current + 1
                current
            }
        }
    }

    override fun setAvatarUrl(url: String) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                avatarUrl = url
            }
        }
    }

    override fun setEmail(email: String) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                this.email = email
            }
        }
    }

    override fun setRecipeFilter(recipeFilter: String) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                this.recipeFilter = recipeFilter
            }
        }
    }

    override fun setAiAssistantForRecipeScreens(enabled: Boolean) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                isAiAssistantForRecipeScreensEnabled = enabled
            }
        }
    }

    override fun setAiAssistantForGeneralScreens(enabled: Boolean) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                isAiAssistantForGeneralScreensEnabled = enabled
            }
        }
    }

    override fun setPortionCount(portion: Int) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                portionCount = portion
            }
        }
    }

    override fun setFavSpace(count: Int?) {
        // A null count returns without opening a transaction and leaves favSpace as stored. Any
        // non-null value, including 0, is written.
        if (count != null) {
            val user = get()
            realm.writeBlocking {
                findLatest(user)?.apply {
                    favSpace = count
                }
            }
        }
    }

    override fun setSubscribedEmail(subscribed: Boolean) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                subscribedEmail = subscribed
            }
        }
    }

    override fun setStatus(status: String) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                this.status = status
            }
        }
    }

    override fun setAskedForLocationPermission(asked: Boolean) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                askedForLocationPermission = asked
            }
        }
    }

    override fun setLocation(location: Location) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                setLocation(location)
            }
        }
    }

    override fun resetLocation() {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                resetLocation()
            }
        }
    }

    override fun setFirebaseToken(token: String) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                firebaseToken = token
            }
        }
    }

    override fun setEntitlements(entitlements: List<String>) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                this.entitlements.clear()
                this.entitlements.addAll(entitlements)
            }
        }
    }

    override fun setPlanningReminder(reminder: PlanningTime, reset: Boolean) {
        val user = get()
        realm.writeBlocking {
            // When reset is true, every stored PlanningTime is deleted before the new reminder is
            // attached, and both steps happen in the same transaction. When reset is false,
            // earlier PlanningTime objects stay stored.
            if (reset) delete(query(PlanningTime::class, "TRUEPREDICATE").find())
            findLatest(user)?.apply {
                planningTime = toManaged(reminder)
            }
        }
    }

    override fun addCardSelectedRetailer(retailer: String) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                // If the user's cardSelectedRetailers list is null, nothing is added. Otherwise
                // the retailer is appended without a duplicate check, so adding the same one twice
                // stores it twice.
                cardSelectedRetailers?.add(retailer)
            }
        }
    }

    override fun setOnlineRetailers(retailerIds: List<String>) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                onlineRetailers.clear()
                onlineRetailers.addAll(retailerIds)
            }
        }
    }

    /**
     * This overwrites the user's profile fields with the server response in one transaction. Three
     * fields depend on the arguments: portionCount is taken from the response only when isLogin is
     * true, and a null lastDailyFetched or loggedInEmail leaves the stored value unchanged. The
     * goals list is replaced by the response's goals.
     */
    override fun saveLoginResponse(
        response: UserResponse,
        isLogin: Boolean,
        loggedInEmail: Boolean?,
        lastDailyFetched: Long?
    ) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                firstName = response.firstName
                lastName = response.lastName
                accessToken = response.accessToken
                inviteCode = response.inviteCode
                id = response.id
                hashId = response.hashId
                email = response.email
                status = response.status
                creationDate = response.creationDate.time
                avatarUrl = response.avatarUrl
                recipeFilter = response.recipeFilter
                confirmedNewestLegalPolicy = response.confirmedNewestLegalPolicy
                favSpace = response.favspace
                partnerId = response.partnerId

                // On a save that is not a login, the portion count already stored on the device is
                // kept.
                if (isLogin) portionCount = response.portionCount
                lastDailyFetched?.let { lastDailyFetch = it }
                loggedInEmail?.let { this.loggedInEmail = it }

                goals.clear()
                goals.addAll(response.goals)
            }
        }
    }

    override fun setFoodPreferencesAndReset(
        list: List<FoodPreference>?,
        resetDailyFetch: Boolean
    ) {
        val user = get()
        realm.writeBlocking {
            // Copy entries into new FoodPreference objects
            val foodPreferences = realmListOf<FoodPreference>()
            // A null list leaves foodPreferences empty, so the stored preferences are cleared.
            // Only tag, type and title are copied, so any image on the incoming entries is
            // dropped.
            list?.forEach {
                foodPreferences.add(FoodPreference().apply {
                    tag = it.tag
                    type = it.type
                    title = it.title
                })
            }
            findLatest(user)?.apply {
                // When resetDailyFetch is true, lastDailyFetch is set to 0. This is the same value
                // that clearCachedData and resetUserWithDefaultDiet write.
                if (resetDailyFetch) {
                    lastDailyFetch = 0
                }
                // The list replaces the stored preferences: its callers pass the whole new list.
                this.foodPreferences.clear()
                addFoodPreferences(foodPreferences)
            }
        }
    }

    override fun setCountry(country: String) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                this.country = country
            }

            // The Campaign, FoodblogCampaign and Survey collections are emptied in the same
            // transaction as the country change. A reader therefore never sees the new country
            // next to the old entries.
            delete(query(Campaign::class, "TRUEPREDICATE").find())
            delete(query(FoodblogCampaign::class, "TRUEPREDICATE").find())
            delete(query(Survey::class, "TRUEPREDICATE").find())
        }
    }

    override fun syncFoodPreferences(response: List<UserFoodPreference>): List<String> {
        val newFoodPrefs = realmListOf<FoodPreference>()

        // Unlike setFoodPreferencesAndReset, this copy also keeps each preference's image.
        for (pref in response) {
            val newPref = FoodPreference()
            newPref.tag = pref.tag
            newPref.title = pref.title
            newPref.type = pref.type
            newPref.image = pref.image

            newFoodPrefs.add(newPref)
        }
        // A non-empty response is stored through setFoodPreferences, and the method then returns
        // an empty list. Otherwise it returns the tags already stored on the user and writes
        // nothing. For example, an empty response with stored tags vegan and low-carb returns
        // those two tags, while an empty response with nothing stored returns an empty list.
        return when {
            newFoodPrefs.isNotEmpty() -> {
                setFoodPreferences(newFoodPrefs)
                emptyList()
            }

            get().foodPreferences.isNotEmpty() -> {
                get().foodPreferences.map { it.tag }
            }

            else -> {
                emptyList()
            }
        }
    }

    /**
     * This logs the stored user out in place rather than deleting the object. Identity, tokens and
     * profile fields are blanked, favSpace returns to 7 and recipeFilter to none. Fields not
     * listed, such as country, portionCount and goals, keep their values.
     */
    override fun resetUserWithDefaultDiet(defaultDiet: MealplannerQuestionnaireOption?) {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                id = ""
                hashId = ""
                accessToken = ""
                firebaseToken = ""
                loggedInEmail = false
                firstName = ""
                lastName = ""
                avatarUrl = ""
                creationDate =  0

                email = ""
                recipeFilter = "none"
                // The new preference list holds at most one entry. It is the default diet
                // converted through toFoodPreference, or nothing when defaultDiet is null.
                val newFp = realmListOf<FoodPreference>()
                defaultDiet?.let {
                    newFp.add(it.toFoodPreference(MealplannerQuestionnaireOption.DIETS))
                }
                foodPreferences = newFp
                planningTime = null
                mealPlannerSubscribed = false
                entitlements = realmListOf<String>()

                lastDailyFetch = 0
                favSpace = 7
            }
        }
    }

    override fun setFoodPreferences(preferences: RealmList<FoodPreference>) {
        // clearFoodPreferences deletes every stored FoodPreference in its own transaction before
        // the write below opens. The delete and the add are therefore two separate commits.
        clearFoodPreferences()
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                // Entries for which FoodPreferenceChecks.isExcluded returns true are dropped. The
                // rest are added to the user's list, which the earlier delete has emptied.
                this.addFoodPreferences(preferences.filter {
                    !FoodPreferenceChecks.isExcluded(it)
                })
            }
        }
    }

    override fun clearCachedData() {
        val user = get()
        realm.writeBlocking {
            findLatest(user)?.apply {
                // The three fetch timestamps are zeroed in the same transaction that deletes the
                // cached recipes, ingredients, campaigns, surveys and meal planner days, so all of
                // these change together.
                lastDailyFetch = 0
                lastIngredientsFetch = 0
                lastIngredientTagsFetch = 0
                // These queries run only when findLatest(user) is non-null; the Campaign query after this
                // block runs regardless.
                delete(query(LastSearchedIngredient::class, "TRUEPREDICATE"))
                delete(query(Campaign::class, "TRUEPREDICATE"))
                delete(query(FoodblogCampaign::class, "TRUEPREDICATE"))
                delete(query(Survey::class, "TRUEPREDICATE"))
                delete(query(MealPlannerDay::class, "TRUEPREDICATE"))
                delete(query(Recipe::class, "TRUEPREDICATE"))
                delete(query(Step::class, "TRUEPREDICATE"))
                delete(query(RecipeIngredient::class, "TRUEPREDICATE"))
                delete(query(Ingredient::class, "TRUEPREDICATE"))
                delete(query(StepIngredient::class, "TRUEPREDICATE"))
                delete(query(Author::class, "TRUEPREDICATE"))
            }
            delete(query(Campaign::class, "TRUEPREDICATE").find())
        }
    }

    override fun clearFoodPreferences() {
        realm.writeBlocking {
            delete(
                query(FoodPreference::class, "TRUEPREDICATE").find()
            )
        }
    }

    override fun deleteFoodPreferencesOfType(type: String) {
        realm.writeBlocking {
            // $0 binds type as a query argument, so its text is matched as a value rather than
            // parsed as query syntax. If nothing matches, nothing is deleted.
            delete(
                query(FoodPreference::class, "type=$0", type).find()
            )
        }
    }

    override fun isInitialized(): Boolean {
        // This only delegates to the driver; it neither queries nor creates the user.
        return realmDatabase.isInitialized()
    }

    override fun hasUser(): Boolean {
        // This only checks whether a User is stored. Unlike get(), it never creates one.
        return realm.query(User::class, "TRUEPREDICATE").find().firstOrNull() != null
    }

    /**
     * Creates the User on first use. When none is stored, a new one with
     * askedForLocationPermission set to false is persisted in a blocking write. When several are
     * stored, the first result of the query is returned.
     */
    override fun get(): User {
        val user = realm.query(User::class, "TRUEPREDICATE").find()
        if (user.isEmpty()) {
            val newUser = User().apply { askedForLocationPermission = false }
            // Returns the copy produced inside the block, not newUser itself.
            return realm.writeBlocking {
                copyToRealm(newUser)
            }
        }
        return user.first()
    }

    override fun observeUser(): Flow<SingleQueryChange<User>> {
        // first() builds a single-object query, and the returned flow follows the first User that
        // query matches. Nothing in this method creates a user.
        val userObject = realm.query(User::class, "TRUEPREDICATE").first()

        return userObject.asFlow()
    }

    /**
     * This calls get(), so subscribing may create and persist the user. The returned flow then
     * reports changes to that user's preference list.
     */
    override fun observeFoodPreferencesAsFlow(): Flow<ListChange<FoodPreference>> =
        get().foodPreferences.asFlow()

    override fun observeFoodPreferences(): RealmResults<FoodPreference> {
        // This queries every stored FoodPreference, not only those in the user's list. It returns
        // the results of a single find() rather than a flow.
        return realm.query(FoodPreference::class, "TRUEPREDICATE").find()
    }

    override fun observeDietFoodPreferences(): Flow<SingleQueryChange<FoodPreference>> {
        // This follows the first stored FoodPreference whose type equals TYPE_DIETS. When several
        // diet entries exist, only the first is observed.
        val dietPreferences = realm.query(FoodPreference::class, "type = $0", FoodPreference.TYPE_DIETS).first()

        return dietPreferences.asFlow()
    }
}
