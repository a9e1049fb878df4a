/*
 * Declares the reads and writes on the locally stored user. They cover single-field setters,
 * counters and fetch stamps, bulk writes from a login response or a server preference list,
 * resets, and change observers built on Realm's notification types. UserSettingsHelper only reads
 * through get() and writes through one setter, which keeps the meal planner's synced flag in the
 * User row. Screens that react to changes collect observeUser or one of the food-preference
 * observers instead. The extension getDefaultFoodPreferences builds the omnivore default list on
 * top of this interface.
 */
package unnamed

import android.location.Location
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.InfoItem
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.account.UserFoodPreference
import com.zalravia.core.data.model.account.UserResponse
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import io.realm.kotlin.notifications.ListChange
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.SingleQueryChange
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import kotlinx.coroutines.flow.Flow

/**
 * The locally stored user: the one User row with its settings, tokens, fetch stamps and food
 * preferences.
 */
interface UserDatabaseProvider {
    fun saveInfoItem(infoItem: InfoItem)

    fun clearInfoItems()

    /**
     * AIRepositoryImplTest replaces a signed-in user's token with an unaccepted value here; the AI
     * webservice built on this store then gets 401 answers from the stub backend.
     */
    fun setAccessToken(accessToken: String)

    fun setGoals(goals: List<String>)

    fun setName(firstName: String, lastName: String)

    fun setMeasurementType(measurement: Measurement)

    fun setTemperatureScale(temperatureScale: Temperature)

    fun setRateDialogShown(state: Int)

    fun incrementRateDialogTriggerCount()

    fun setConfirmedNewestLegalPolicy(confirm: Boolean)

    fun setShareDialogShown(state: Int)

    fun setCoachmarkDialogsShown(state: Int)

    fun setReweDialogShown(state: Int)

    /**
     * UserSettingsHelper writes the meal planner's synced flag through this setter and reads it
     * back as get().mealPlannerOverride.
     */
    fun setMealPlannerOverride(override: Boolean)

    fun setCookingForKids(isCookingForKids: Boolean)

    fun setLastIngredientsFetch(ms: Long)

    fun setLastIngredientTagsFetch(ms: Long)

    fun setLastDailyFetch(ms: Long)

    fun incrementRecipeOpenCount()

    fun setAvatarUrl(url: String)

    fun setEmail(email: String)

    fun setRecipeFilter(recipeFilter: String)

    fun setAiAssistantForRecipeScreens(enabled: Boolean)

    fun setAiAssistantForGeneralScreens(enabled: Boolean)

    fun setPortionCount(portion: Int)

    fun setFavSpace(count: Int?)

    fun setSubscribedEmail(subscribed: Boolean)

    fun setStatus(status: String)

    fun setAskedForLocationPermission(asked: Boolean)

    fun setLocation(location: Location)

    fun resetLocation()

    fun setFirebaseToken(token: String)

    fun setEntitlements(entitlements: List<String>)

    fun setPlanningReminder(reminder: PlanningTime, reset: Boolean)

    fun addCardSelectedRetailer(retailer: String)

    fun setOnlineRetailers(retailerIds: List<String>)

    fun saveLoginResponse(
        response: UserResponse,
        isLogin: Boolean,
        loggedInEmail: Boolean?,
        lastDailyFetched: Long?
    )

    fun setFoodPreferencesAndReset(list: List<FoodPreference>?, resetDailyFetch: Boolean)

    fun setCountry(country: String)

    /** Stores the server's food preferences and returns their tags. */
    fun syncFoodPreferences(response: List<UserFoodPreference>): List<String>

    fun resetUserWithDefaultDiet(defaultDiet: MealplannerQuestionnaireOption?)

    /**
     * Takes a RealmList, while setFoodPreferencesAndReset takes a plain list that may be null.
     */
    fun setFoodPreferences(preferences: RealmList<FoodPreference>)

    fun clearCachedData()

    fun clearFoodPreferences()

    fun deleteFoodPreferencesOfType(type: String)

    fun isInitialized(): Boolean

    fun hasUser(): Boolean

    /** The stored user; an empty store gets a new one. */
    fun get(): User

    /**
     * Emits Realm's single-object changes of the User row, so a collector gets the initial state,
     * later updates and a deletion as distinct change types.
     */
    fun observeUser(): Flow<SingleQueryChange<User>>

    /**
     * Emits changes of a Realm list, the shape a list field produces, rather than the changes of a
     * query's results.
     */
    fun observeFoodPreferencesAsFlow(): Flow<ListChange<FoodPreference>>

    /**
     * Returns the query results themselves, not a flow of changes like the observers around it.
     */
    fun observeFoodPreferences(): RealmResults<FoodPreference>

    /**
     * Emits changes of one matching preference rather than a list.
     */
    fun observeDietFoodPreferences(): Flow<SingleQueryChange<FoodPreference>>
}
