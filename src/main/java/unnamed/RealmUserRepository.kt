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

/**
 * Repository handling the locally stored user data.
 */
class RealmUserRepository(private val realmDatabase: DatabaseDriver) : UserDatabaseProvider {

    /**
     * This instance is fetched once, when the repository is built, and every method below shares
     * it; isInitialized asks realmDatabase directly instead.
     */
    private val realm = realmDatabase.getRealm()

    override fun saveInfoItem(infoItem: InfoItem) {
        // UpdatePolicy.ALL is Realm's policy for updating an object whose primary key is already
        // stored, instead of failing on the duplicate.
        realm.X { mr ->
            mr.Y(infoItem, UpdatePolicy.ALL)
        }
    }

    override fun clearInfoItems() {
        realm.X { mutableRealm ->
            mutableRealm.M(mutableRealm.i(InfoItem::class, "TRUEPREDICATE"))
        }
    }

    override fun setAccessToken(accessToken: String) {
        realm.X { mr ->
            mr.B(get())?.accessToken = accessToken
        }
    }

    override fun setGoals(goals: List<String>) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                // Replaces rather than merges; an empty list leaves the user with no goals.
                this.goals.clear()
                this.goals.addAll(goals)
            }
        }
    }

    override fun setName(firstName: String, lastName: String) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.firstName = firstName
                this.lastName = lastName
            }
        }
    }

    override fun setMeasurementType(measurement: Measurement) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                measurementType = measurement
            }
        }
    }

    override fun setTemperatureScale(temperatureScale: Temperature) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.temperatureScale = temperatureScale
            }
        }
    }

    override fun setRateDialogShown(state: Int) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                rateDialogShown = state
            }
        }
    }

    override fun incrementRateDialogTriggerCount() {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.let { user ->
                val current = user.rateDialogTriggerCount
                // Read and write happen in one block. The lambda yields the count before the
                // increment (4 when it becomes 5), but the method returns nothing.
                user.rateDialogTriggerCount = current + 1
                current
            }
        }
    }

    override fun setConfirmedNewestLegalPolicy(confirm: Boolean) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                confirmedNewestLegalPolicy = confirm
            }
        }
    }

    override fun setShareDialogShown(state: Int) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                shareDialogShown = state
            }
        }
    }

    override fun setCoachmarkDialogsShown(state: Int) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                coachmarkDialogsShown = state
            }
        }
    }

    override fun setReweDialogShown(state: Int) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                reweDialogShown = state
            }
        }
    }

    override fun setMealPlannerOverride(override: Boolean) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                mealPlannerOverride = override
            }
        }
    }

    override fun setCookingForKids(isCookingForKids: Boolean) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                cookingForKids = isCookingForKids
            }
        }
    }

    override fun setLastIngredientsFetch(ms: Long) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                lastIngredientsFetch = ms
            }
        }
    }

    override fun setLastIngredientTagsFetch(ms: Long) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                lastIngredientTagsFetch = ms
            }
        }
    }

    override fun setLastDailyFetch(ms: Long) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                lastDailyFetch = ms
            }
        }
    }

    override fun incrementRecipeOpenCount() {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.let { user ->
                val current = user.recipeOpenCount
                user.recipeOpenCount = current + 1
                current
            }
        }
    }

    override fun setAvatarUrl(url: String) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                avatarUrl = url
            }
        }
    }

    override fun setEmail(email: String) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.email = email
            }
        }
    }

    override fun setRecipeFilter(recipeFilter: String) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.recipeFilter = recipeFilter
            }
        }
    }

    override fun setAiAssistantForRecipeScreens(enabled: Boolean) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.aiAssistantForRecipeScreensEnabled = enabled
            }
        }
    }

    override fun setAiAssistantForGeneralScreens(enabled: Boolean) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.aiAssistantForGeneralScreensEnabled = enabled
            }
        }
    }

    override fun setPortionCount(portion: Int) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                portionCount = portion
            }
        }
    }

    override fun setFavSpace(count: Int?) {
        // A null count skips the block, so the stored favSpace stays as it was.
        if (count != null) {
            realm.X { mutableRealm ->
                mutableRealm.B(get())?.apply {
                    favSpace = count
                }
            }
        }
    }

    override fun setSubscribedEmail(subscribed: Boolean) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                subscribedEmail = subscribed
            }
        }
    }

    override fun setStatus(status: String) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.status = status
            }
        }
    }

    override fun setAskedForLocationPermission(asked: Boolean) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                askedForLocationPermission = asked
            }
        }
    }

    override fun setLocation(location: Location) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.location = location
            }
        }
    }

    override fun resetLocation() {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                resetLocation()
            }
        }
    }

    override fun setFirebaseToken(token: String) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                firebaseToken = token
            }
        }
    }

    override fun setEntitlements(entitlements: List<String>) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.entitlements.clear()
                this.entitlements.addAll(entitlements)
            }
        }
    }

    override fun setPlanningReminder(reminder: PlanningTime, reset: Boolean) {
        realm.X { mutableRealm ->
            if (reset) mutableRealm.M(mutableRealm.i(PlanningTime::class, "TRUEPREDICATE").d())
            mutableRealm.B(get())?.apply {
                planningTime = mutableRealm.toManaged(reminder)
            }
        }
    }

    override fun addCardSelectedRetailer(retailer: String) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                // When cardSelectedRetailers is null, the retailer is dropped without notice.
                cardSelectedRetailers?.add(retailer)
            }
        }
    }

    override fun setOnlineRetailers(retailerIds: List<String>) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                onlineRetailers.clear()
                onlineRetailers.addAll(retailerIds)
            }
        }
    }

    override fun saveLoginResponse(
        response: UserResponse,
        isLogin: Boolean,
        loggedInEmail: Boolean?,
        lastDailyFetched: Long?
    ) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                firstName = response.firstName
                lastName = response.lastName
                accessToken = response.accessToken
                inviteCode = response.inviteCode
                id = response.id
                hashId = response.hashId
                email = response.email
                status = response.status
                // Stored as the date's time value, a Long; the reset below writes 0 to the same
                // field.
                creationDate = response.creationDate.time
                avatarUrl = response.avatarUrl
                recipeFilter = response.recipeFilter
                confirmedNewestLegalPolicy = response.confirmedNewestLegalPolicy
                favSpace = response.favspace
                partnerId = response.partnerId

                // Portion count is taken from the response only on login, so other callers keep
                // the local value. Null lastDailyFetched or loggedInEmail also keeps the stored
                // value.
                if (isLogin) portionCount = response.portionCount
                lastDailyFetched?.let { lastDailyFetch = it }
                loggedInEmail?.let { this.loggedInEmail = it }

                // Goals are replaced entirely by the server list.
                goals.clear()
                goals.addAll(response.goals)
            }
        }
    }

    override fun setFoodPreferencesAndReset(
        list: List<FoodPreference>?,
        resetDailyFetch: Boolean
    ) {
        realm.X { mutableRealm ->
            // Copy entries into new FoodPreference objects
            val foodPreferences = m08.b<FoodPreference>()
            // Only tag, type and title are copied; image is not, unlike syncFoodPreferences. A
            // null list gives an empty collection.
            list?.forEach {
                foodPreferences.add(FoodPreference().apply {
                    tag = it.tag
                    type = it.type
                    title = it.title
                })
            }
            mutableRealm.B(get())?.apply {
                if (resetDailyFetch) {
                    // 0 is the same fetch stamp that clearCachedData and resetUserWithDefaultDiet
                    // write.
                    lastDailyFetch = 0
                }
                addFoodPreferences(foodPreferences)
            }
        }
    }

    override fun setCountry(country: String) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.country = country
            }

            // These three queries run on every call, even when the country is unchanged.
            mutableRealm.M(mutableRealm.i(Campaign::class, "TRUEPREDICATE").d())
            mutableRealm.M(mutableRealm.i(FoodblogCampaign::class, "TRUEPREDICATE").d())
            mutableRealm.M(mutableRealm.i(Survey::class, "TRUEPREDICATE").d())
        }
    }

    override fun syncFoodPreferences(response: List<UserFoodPreference>): List<String> {
        val newFoodPrefs = m08.b<FoodPreference>()

        for (pref in response) {
            val newPref = FoodPreference()
            newPref.tag = pref.tag
            newPref.title = pref.title
            newPref.type = pref.type
            newPref.image = pref.image

            newFoodPrefs.add(newPref)
        }
        // A non-empty response is stored through setFoodPreferences, so excluded entries are
        // filtered out, and an empty list is returned. An empty response returns the local tags,
        // or an empty list if there are none. The caller can't tell "synced" from "nothing
        // anywhere" by the result.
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

    override fun resetUserWithDefaultDiet(defaultDiet: MealplannerQuestionnaireOption?) {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                // Only identity, session and diet fields are reset. Goals, portion count,
                // measurement, temperature, country, location and the dialog counters keep their
                // values.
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
                // The filter resets to "none", not to an empty string.
                recipeFilter = "none"
                val newFp = m08.b<FoodPreference>()
                defaultDiet?.let {
                    newFp.add(it.toFoodPreference("view_diets"))
                }
                // With a null defaultDiet the user ends up with no food preferences at all.
                foodPreferences = newFp
                planningTime = null
                mealPlannerSubscribed = false
                entitlements = m08.b<String>()

                lastDailyFetch = 0
                // favSpace returns to 7 here, while setFavSpace only writes non-null counts.
                favSpace = 7
            }
        }
    }

    override fun setFoodPreferences(preferences: k08<FoodPreference>) {
        // The clear runs in its own block before the add, so for a moment the store holds no
        // preferences. Entries for which FoodPreferenceChecks.isExcluded is true are never stored.
        clearFoodPreferences()
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                this.addFoodPreferences(preferences.filter {
                    !FoodPreferenceChecks.isExcluded(it)
                })
            }
        }
    }

    override fun clearCachedData() {
        realm.X { mutableRealm ->
            mutableRealm.B(get())?.apply {
                // All three fetch stamps go back to 0 together with the cached content queries
                // below.
                lastDailyFetch = 0
                lastIngredientsFetch = 0
                lastIngredientTagsFetch = 0
                // These queries run only when B(get()) is non-null; the Campaign query after this
                // block runs regardless.
                mutableRealm.M(mutableRealm.i(LastSearchedIngredient::class, "TRUEPREDICATE"))
                mutableRealm.M(mutableRealm.i(Campaign::class, "TRUEPREDICATE"))
                mutableRealm.M(mutableRealm.i(FoodblogCampaign::class, "TRUEPREDICATE"))
                mutableRealm.M(mutableRealm.i(Survey::class, "TRUEPREDICATE"))
                mutableRealm.M(mutableRealm.i(MealPlannerDay::class, "TRUEPREDICATE"))
                mutableRealm.M(mutableRealm.i(Recipe::class, "TRUEPREDICATE"))
                mutableRealm.M(mutableRealm.i(Step::class, "TRUEPREDICATE"))
                mutableRealm.M(mutableRealm.i(RecipeIngredient::class, "TRUEPREDICATE"))
                mutableRealm.M(mutableRealm.i(Ingredient::class, "TRUEPREDICATE"))
                mutableRealm.M(mutableRealm.i(StepIngredient::class, "TRUEPREDICATE"))
                mutableRealm.M(mutableRealm.i(Author::class, "TRUEPREDICATE"))
            }
            mutableRealm.M(mutableRealm.i(Campaign::class, "TRUEPREDICATE").d())
        }
    }

    override fun clearFoodPreferences() {
        realm.X { mutableRealm ->
            mutableRealm.M(
                mutableRealm.i(FoodPreference::class, "TRUEPREDICATE").d()
            )
        }
    }

    override fun deleteFoodPreferencesOfType(type: String) {
        // type is bound as the $0 argument rather than spliced into the query string, so quotes or
        // operators in it are matched literally.
        realm.X { mutableRealm ->
            mutableRealm.M(
                mutableRealm.i(FoodPreference::class, "type=$0", type).d()
            )
        }
    }

    override fun isInitialized(): Boolean {
        return realmDatabase.isInitialized()
    }

    override fun hasUser(): Boolean {
        // Unlike get(), this never creates a user.
        return realm.i(User::class, "TRUEPREDICATE").d().firstOrNull() != null
    }

    override fun get(): User {
        // An empty result builds a User with askedForLocationPermission set to false. Since every
        // setter calls get(), the first setter on an empty store also takes this path.
        val user = realm.i(User::class, "TRUEPREDICATE").d()
        if (user.isEmpty()) {
            val newUser = User().apply { askedForLocationPermission = false }
            realm.X { mutableRealm ->
                lb6.a.a(mutableRealm, newUser, null, 2, null)
            }
            // Returns newUser, the instance built here, not anything produced inside the block.
            return newUser
        }
        return user.first()
    }

    override fun observeUser(): in3<md9<User>> {
        // Observes the first User the query matches; nothing here creates one when the store is
        // empty.
        val userObject = realm.i(User::class, "TRUEPREDICATE").first()

        return i28.a.a(userObject, null, 1, null)
    }

    override fun observeFoodPreferencesAsFlow(): in3<ji5<FoodPreference>> =
        k08.a.a(get().foodPreferences, null, 1, null)

    override fun observeFoodPreferences(): z18<FoodPreference> {
        return realm.i(FoodPreference::class, "TRUEPREDICATE").d()
    }

    override fun observeDietFoodPreferences(): in3<md9<FoodPreference>> {
        // Matches only preferences whose type is exactly "diets".
        val dietPreferences = realm.i(FoodPreference::class, "type = $0", "diets").first()

        return i28.a.a(dietPreferences, null, 1, null)
    }
}
