/*
 * Keeps one stored User record in a Realm database, applies each change to it, and clears related
 * cached objects when that change needs it. get() returns the first User or creates one with
 * defaults. Most update methods call get() first, then open a blocking write transaction, fetch
 * the live copy with findLatest and set fields on it. Some methods also delete whole object types,
 * such as campaigns and surveys when the country changes, or recipe, ingredient and meal planner
 * data when the language changes. Every write uses writeBlocking, so the calling thread waits
 * until the transaction commits.
 */
package com.zalravia.core.database

import android.location.Location
import com.zalravia.core.data.model.Author
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.InfoItem
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.LastSearchedIngredient
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.SponsoredIngredient
import com.zalravia.core.data.model.Step
import com.zalravia.core.data.model.StepIngredient
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.account.UserFoodPreference
import com.zalravia.core.data.model.account.UserResponse
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.notifications.SingleQueryChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import unnamed.DatabaseDriver
import unnamed.DatabaseHelper
import io.realm.kotlin.types.RealmList
import unnamed.StepListFactory
import unnamed.copyToRealmList

/**
 * Implements DatabaseHelper on top of the Realm instance that the given DatabaseDriver hands out.
 * The instance is read once, at construction, and every method shares it.
 */
class UserDatabaseImpl(
    realmDatabase: DatabaseDriver
) : DatabaseHelper {

    private val realm = realmDatabase.getRealm()

    /**
     * Returns the first stored User, or creates and stores one when the query finds none.
     * writeBlocking returns the value of its block, so the caller gets the managed copy from
     * copyToRealm, not the unmanaged newUser. If more than one User exists, only the first one the
     * query returns is used.
     */
    override fun get(): User {
        val users = realm.query<User>().find()
        return if (users.isEmpty()) {
            val newUser = User().apply {
                this.askedForLocationPermission = false
                // A new user starts with a limit of 25 favourites. updateUser later replaces this
                // limit with the server's favspace.
                this.maxFavCount = 25
            }
            realm.writeBlocking {
                copyToRealm(newUser)
            }
        } else {
            users.first()
        }
    }

    /**
     * Unlike get(), this never creates a user, so an empty database gives false.
     */
    override fun hasUser(): Boolean = realm.query<User>().find().isNotEmpty()

    override fun queryFoodPreferences(): RealmResults<FoodPreference> = realm.query<FoodPreference>().find()

    /**
     * The flow emits a SingleQueryChange when the first User is created, changed or deleted, so
     * collectors see each update made below without polling.
     */
    override fun observeUser(): Flow<SingleQueryChange<User>> = realm.query<User>().first().asFlow()

    override fun updateFoodPreferences(preferences: RealmList<FoodPreference>) {
        // get() runs before the transaction, as creating the user opens a write of its own. Every
        // update below does the same.
        val stored = get()
        realm.writeBlocking {
            // findLatest turns the object read outside the transaction into its live, writable
            // version inside it. It gives null if the user was deleted in between, and then the ?.
            // skips the write.
            val localUser = findLatest(stored)
            // Assigning the list replaces the user's whole preference list rather than appending
            // to it.
            localUser?.foodPreferences = copyToRealmList(preferences)
        }
    }

    /**
     * The two arguments act on their own: a null list with resetLastDailyFetch true only sets
     * lastDailyFetch to 0, and false with a list only adds the preferences.
     */
    override fun addFoodPreferences(preferences: List<FoodPreference>?, resetLastDailyFetch: Boolean) {
        val stored = get()
        realm.writeBlocking {
            val localUser = findLatest(stored)
            localUser?.let {
                if (resetLastDailyFetch) {
                    localUser.lastDailyFetch = 0
                }
                if (preferences != null) {
                    localUser.addFoodPreferences(preferences)
                }
            }
        }
    }

    /**
     * Removes every FoodPreference whose type matches across the whole database, not only those
     * the user points to. $0 binds type as a query argument instead of pasting it into the query
     * text.
     */
    override fun deleteFoodPreferences(type: String): Unit = realm.writeBlocking {
        delete(
            query<FoodPreference>("type=$0", type).find()
        )
    }

    override fun deleteAllFoodPreferences(): Unit = realm.writeBlocking {
        delete(query<FoodPreference>().find())
    }

    override fun updateLocation(location: Location) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.location = location
        }
    }

    override fun resetLocation() {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.resetLocation()
        }
    }

    override fun updateNewsletter(subscribed: Boolean) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.subscribedEmail = subscribed
        }
    }

    override fun updateMeasurementType(measurement: Measurement) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.measurementType = measurement
        }
    }

    override fun updateTemperatureScale(temperatureScale: Temperature) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.temperatureScale = temperatureScale
        }
    }

    override fun updateDietSettings(recipeFilter: String) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.recipeFilter = recipeFilter
        }
    }

    override fun updateShareDialogShown(shownTimes: Int) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.shareDialogShown = shownTimes
        }
    }

    override fun updatePortion(portion: Int) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.portionCount = portion
        }
    }

    override fun updateStatus(status: String) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.status = status
        }
    }

    /**
     * The read and the write of recipeOpenCount happen in one write transaction, so the increment
     * starts from the latest committed value. For example, a stored 4 becomes 5.
     */
    override fun increaseRecipeOpenCount() {
        val stored = get()
        realm.writeBlocking {
            val user: User? = findLatest(stored)
            user?.let { it.recipeOpenCount = user.recipeOpenCount + 1 }
        }
    }

    override fun updateEmail(email: String) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.email = email
        }
    }

    /**
     * The country and the deletion of all Campaign, FoodblogCampaign and Survey objects share one
     * transaction, so they commit together or not at all.
     */
    override fun updateCountry(country: String) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.country = country
            delete(
                query<Campaign>().find()
            )
            delete(
                query<FoodblogCampaign>().find()
            )
            delete(
                query<Survey>().find()
            )
        }
    }

    override fun updateRateDialogShown(rateDialogShown: Int) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.rateDialogShown = rateDialogShown
        }
    }

    override fun updateCoachmarkDialogShown(coachmarkDialogsShown: Int) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.coachmarkDialogsShown = coachmarkDialogsShown
        }
    }

    /**
     * UpdatePolicy.ALL makes copyToRealm update an object that has the same primary key instead of
     * failing on the duplicate.
     */
    override fun updateInfoItem(infoItem: InfoItem): Unit = realm.writeBlocking {
        copyToRealm(infoItem, UpdatePolicy.ALL)
    }

    override fun updateAskedForLocationPermission(askedForLocationPermission: Boolean) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.askedForLocationPermission = askedForLocationPermission
        }
    }

    /**
     * With deleteExisting, every PlanningTime object is deleted before the new reminder is linked.
     * Without it, earlier PlanningTime objects stay in the database after the user points to the
     * new one.
     */
    override fun updateReminder(reminder: PlanningTime, deleteExisting: Boolean) {
        val stored = get()
        realm.writeBlocking {
            if (deleteExisting) {
                delete(
                    query<PlanningTime>().find()
                )
            }
            val user = findLatest(stored)
            user?.planningTime = reminder
        }
    }

    /**
     * Appends without checking for duplicates. When cardSelectedRetailers is null, nothing is
     * added.
     */
    override fun addSelectedRetailer(retailer: String) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.cardSelectedRetailers?.add(retailer)
            }
        }
    }

    /**
     * Stores maxRecipes as given, with no arithmetic. A null value returns at once, without
     * reading the user or opening a transaction.
     */
    override fun increaseFavoriteCount(maxRecipes: String?) {
        if (maxRecipes != null) {
            val stored = get()
            realm.writeBlocking {
                findLatest(stored)?.let {
                    it.maxRecipes = maxRecipes
                }
            }
        }
    }

    override fun updateMealPlannerOverride(override: Boolean) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.mealPlannerOverride = override
            }
        }
    }

    override fun updateMealPlannerSubscribed(subscribed: Boolean) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.mealPlannerSubscribed = subscribed
            }
        }
    }

    /**
     * Deletes every InfoItem in the database, not a single one.
     */
    override fun deleteInfoItem(): Unit = realm.writeBlocking {
        delete(
            query<InfoItem>()
        )
    }

    override fun updateConfirmLatestPolicy(confirmed: Boolean) {
        val stored = get()
        realm.writeBlocking {
            val user = findLatest(stored)
            user?.confirmedNewestLegalPolicy = confirmed
        }
    }

    override fun updateLastDailyFetch(lastDailyFetch: Long) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.lastDailyFetch = lastDailyFetch
            }
        }
    }

    override fun changeName(firstName: String, lastName: String) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.firstName = firstName
                it.lastName = lastName
            }
        }
    }

    override fun updateAvatarUrl(url: String) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.avatarUrl = url
            }
        }
    }

    override fun updateAccessToken(accessToken: String) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.accessToken = accessToken
            }
        }
    }

    override fun updateFirebaseToken(token: String) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.firebaseToken = token
            }
        }
    }

    /**
     * Clearing before addAll leaves the list holding exactly retailerIds, in their order and with
     * any duplicates. An empty argument leaves it empty.
     */
    override fun updateOnlineRetailers(retailerIds: List<String>) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.onlineRetailers.clear()
                it.onlineRetailers.addAll(retailerIds)
            }
        }
    }

    /**
     * Sets the account fields back to empty values but keeps the record itself, so hasUser() stays
     * true. Settings this block does not touch, such as location, measurement type, temperature
     * scale and dialog counters, keep their values.
     */
    override fun reset() {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.id = ""
                it.hashId = ""
                it.accessToken = ""
                it.firebaseToken = ""
                it.avatarUrl = ""
                it.loggedInEmail = false
                it.firstName = ""
                it.lastName = ""
                it.creationDate = 0
                it.email = ""
                // The user gets a fresh list from StepListFactory in place of the old preferences.
                it.foodPreferences = StepListFactory.create<FoodPreference>()
                it.planningTime = null
                it.mealPlannerSubscribed = false
                it.lastDailyFetch = 0
            }
        }
    }

    override fun updateLastIngredientFetch(lastFetch: Long) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.lastIngredientsFetch = lastFetch
            }
        }
    }

    /**
     * Sets both fetch times to 0 and deletes the cached recipes, steps, ingredients, authors, meal
     * planner data, campaigns and surveys in one transaction. The deletes inside let run only when
     * findLatest finds the user.
     */
    override fun resetUserForLanguageChange() {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.lastDailyFetch = 0
                it.lastIngredientsFetch = 0
                delete(
                    query<LastSearchedIngredient>()
                )
                delete(
                    query<Campaign>()
                )
                delete(
                    query<FoodblogCampaign>()
                )
                delete(
                    query<Survey>()
                )
                delete(
                    query<MealPlannerDay>()
                )
                delete(
                    query<MealplannerTheme>()
                )
                delete(
                    query<Recipe>()
                )
                delete(
                    query<Step>()
                )
                delete(
                    query<SponsoredIngredient>()
                )
                delete(
                    query<RecipeIngredient>()
                )
                delete(
                    query<Ingredient>()
                )
                delete(
                    query<StepIngredient>()
                )
                delete(
                    query<Author>()
                )
            }
            // This delete sits outside let, so it runs even when no user is found.
            delete(
                query<Campaign>().find()
            )
        }
    }

    override fun updateReweDialogShown(reweDialogShown: Int) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.reweDialogShown = reweDialogShown
            }
        }
    }

    /**
     * Builds a new FoodPreference for each response item, copying only tag, title, type and image.
     * The list starts empty, so an empty response leaves it empty.
     */
    override fun syncFoodPreferences(response: List<UserFoodPreference>): List<String> {
        val list = StepListFactory.create<FoodPreference>()
        response.forEach { foodPreference ->
            val preference = FoodPreference().apply {
                this.tag = foodPreference.tag
                this.title = foodPreference.title
                this.type = foodPreference.type
                this.image = foodPreference.image
            }
            list.add(preference)
        }

        // A non-empty response replaces the stored preferences through updateFoodPreferences,
        // which opens its own transaction, and the method returns an empty list.
        return if (list.isNotEmpty()) {
            updateFoodPreferences(list)
            emptyList()
        } else {
            // For an empty response, nothing is written, and the method returns the tags of the
            // stored preferences. For example, stored tags "a" and "b" give ["a", "b"]; with
            // nothing stored, the result is empty.
            if (get().foodPreferences.isNotEmpty()) {
                get().foodPreferences.map { it.tag }
            } else {
                emptyList()
            }
        }
    }

    /**
     * Copies the server profile onto the local user in one transaction. The two nullable arguments
     * are written only when given, so null keeps the stored lastDailyFetch or loggedInEmail.
     */
    override fun updateUser(
        response: UserResponse,
        loggedInEmail: Boolean?,
        lastDailyFetch: Long?
    ) {
        val stored = get()
        realm.writeBlocking {
            findLatest(stored)?.let {
                it.firstName = response.firstName
                it.lastName = response.lastName
                it.accessToken = response.accessToken
                it.inviteCode = response.inviteCode
                it.id = response.id
                it.hashId = response.hashId
                it.email = response.email
                it.status = response.status
                it.creationDate = response.creationDate
                it.avatarUrl = response.avatarUrl
                it.recipeFilter = response.recipeFilter
                it.confirmedNewestLegalPolicy = response.confirmedNewestLegalPolicy
                // The response's favspace becomes maxFavCount, replacing the starting value of 25
                // set in get().
                it.maxFavCount = response.favspace
                it.portionCount = response.portionCount

                if (lastDailyFetch != null) {
                    it.lastDailyFetch = lastDailyFetch
                }
                if (loggedInEmail != null) {
                    it.loggedInEmail = loggedInEmail
                }
            }
        }
    }
}
