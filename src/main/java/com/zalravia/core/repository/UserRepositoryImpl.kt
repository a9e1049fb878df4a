/*
 * Implements the user repository on top of a local user database, SharedPreferences keys and
 * several web services. Most setters write the stored user on the injected dispatcher, and a few
 * also send the change to the server when the user is logged in. Questionnaire configurations are
 * fetched when the shared flow gains a subscriber, saved to the meal planner store, replayed to
 * later collectors and filtered against the current diet tag to choose the configuration shown
 * next. Diet and ingredient selections are held in two in-memory flows that updateDietInfo refills
 * from the database, and onboardingFinished writes them back. The reminder time is kept in a state
 * flow seeded from the stored user.
 */
package com.zalravia.core.repository

import android.content.SharedPreferences
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.InfoItem
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import com.zalravia.core.webservice.WebserviceAccount
import io.realm.kotlin.ext.asFlow
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.notifications.SingleQueryChange
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.FavoriteDatabase
import unnamed.LocaleManager
import unnamed.NetworkResult
import unnamed.RecipeApi
import unnamed.RecipeCache
import unnamed.ReminderScheduler
import unnamed.ShoppingListDatabase
import unnamed.UserDatabaseProvider
import unnamed.UserIdentityManager
import unnamed.WebserviceMealPlannerOnboarding
import unnamed.WebserviceShoppingList

/**
 * Every dependency is injected, and dispatcher defaults to Dispatchers.IO, so tests can pass their
 * own dispatcher to run the withContext blocks.
 */
class UserRepositoryImpl(
    private val localeHelper: LocaleManager,
    private val mealPlanReminder: ReminderScheduler,
    private val favoriteDatabase: FavoriteDatabase,
    private val mealPlannerDatabase: RecipeApi,
    private val shoppingListDatabase: ShoppingListDatabase,
    private val recipeDatabase: RecipeCache,
    private val userDatabase: UserDatabaseProvider,
    private val webserviceAccount: WebserviceAccount,
    private val analyticsState: UserIdentityManager,
    private val preferences: SharedPreferences,
    private val webserviceMealPlannerOnboarding: WebserviceMealPlannerOnboarding,
    private val webserviceShoppingList: WebserviceShoppingList,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UserRepository {
    /**
     * Kept only in memory for this instance and read back by getTrackingEnabled. A new instance
     * starts at false whatever was set before.
     */
    private var trackingEnabled = false
    /**
     * Nothing is fetched until the first collector arrives. WhileSubscribed stops the upstream
     * when the last collector leaves and runs fetchOnboardingConfiguration again on the next
     * subscription, calling the service and the store again. Replay 1 hands the latest list to
     * each new collector.
     */
    private val onboardingConfigurations: SharedFlow<List<MealplannerQuestionnaireViewConfiguration>> =
        fetchOnboardingConfiguration().shareIn(
            CoroutineScope(Dispatchers.Default),
            SharingStarted.WhileSubscribed(),
            1
        )
    /**
     * Lists that reach this flow are never empty, because fetchOnboardingConfiguration emits
     * nothing for an empty result, so in practice the null branch of firstOrNull is not taken.
     */
    private val onboardingConfiguration: Flow<MealplannerQuestionnaireViewConfiguration?> =
        onboardingConfigurations.transform { configurations ->
            emit(configurations.firstOrNull())
        }
    /**
     * Replay 1 keeps the last diet, and onboardingFinished reads it through replayCache. Until a
     * diet is emitted, the cache is empty.
     */
    private val foodPreferenceEvents = MutableSharedFlow<FoodPreference?>(1)
    /**
     * Holds only the "ingredients" preferences. loadFoodPreferences replaces it in updateDietInfo,
     * and onboardingFinished reads it.
     */
    private val foodPreferences = MutableStateFlow(emptyList<FoodPreference>())
    /**
     * combine emits nothing until both the configuration list and a diet have arrived. The list
     * value is ignored and serves only as a trigger. For a diet tagged "rt:omnivore" the result is
     * the set {"rt:omnivore"}, and with a null diet it is {null}.
     */
    private val currentExclusions =
        combine(onboardingConfigurations, getFoodPreferenceState()) { _, diet ->
            mutableSetOf(diet?.tag)
        }
    /**
     * Picks the first configuration that has no option with the current diet tag. With
     * configurations A, whose options include "rt:omnivore", and B, whose options do not, an
     * omnivore diet yields B. When every configuration contains the tag, the result is null.
     */
    private val ingredientsConfigExclusion: Flow<MealplannerQuestionnaireViewConfiguration?> =
        combine(onboardingConfigurations, currentExclusions) { configurations, exclusions ->
            configurations.firstOrNull { configuration ->
                configuration.questionnaireOptions.orEmpty().none { it.tag in exclusions }
            }
        }
    /**
     * Seeded synchronously from the stored user at construction, so userDatabase.get() runs on the
     * constructing thread. When no planning time is stored, the interface default is used.
     */
    private val reminderState =
        MutableStateFlow<PlanningTime?>(userDatabase.get().planningTime ?: UserRepository.defaultReminder)

    /**
     * Property initializers run before this block, so both preference flows already exist when
     * updateDietInfo fills them. The call blocks the constructing thread on database reads.
     */
    init {
        updateDietInfo()
    }

    /**
     * first() suspends until the shared configuration flow yields a configuration, so the reset
     * can reach the network. The omnivore option found there, or null, becomes the default diet,
     * and then favorites, swipe selections, meal plans, cached recipes and shopping lists are all
     * removed.
     */
    override suspend fun deleteUserData() {
        withContext(dispatcher) {
            userDatabase.resetUserWithDefaultDiet(
                getMealplannerConfigFlow().first()?.questionnaireOptions?.find { option -> option.tag == "rt:omnivore" }
            )
            favoriteDatabase.clearFavorites()
            favoriteDatabase.deleteAllTinderSelections()
            mealPlannerDatabase.deleteAll()
            recipeDatabase.reset()
            shoppingListDatabase.deleteAll()
        }
    }

    override suspend fun updateNewsletterSubscription(isSubscribed: Boolean) {
        withContext(dispatcher) {
            userDatabase.setSubscribedEmail(isSubscribed)
        }
    }

    /**
     * A null filter leaves the stored recipe filter unchanged. The country is read once from the
     * network locale and both the measurement and temperature settings are derived from that same
     * value.
     */
    override suspend fun setDietSettings(recipeFilter: String?) {
        withContext(dispatcher) {
            val country = localeHelper.getNetworkCountry()
            recipeFilter?.let { userDatabase.setRecipeFilter(it) }
            userDatabase.setCountry(country)
            userDatabase.setMeasurementType(localeHelper.getMeasurementForCountry(country))
            userDatabase.setTemperatureScale(localeHelper.getTemperatureForCountry(country))
        }
    }

    /**
     * runBlocking blocks the calling thread, including when it is called from a coroutine. The
     * diet is pushed only when one is stored, so an earlier replayed diet survives otherwise. The
     * ingredient list is always replaced, which empties it when nothing is stored.
     */
    override fun updateDietInfo() {
        val diet = runBlocking { getFoodPreference() }
        if (diet != null) {
            getFoodPreferenceState().tryEmit(diet)
        }
        getFoodPreferencesFlow().tryEmit(runBlocking { loadFoodPreferences() })
    }

    override suspend fun incrementRecipeOpenCount() {
        withContext(dispatcher) {
            userDatabase.incrementRecipeOpenCount()
        }
    }

    /**
     * Returns the server result only for logged-in users and false otherwise. The tags sent are
     * every stored preference with a non-empty tag, diets and ingredients alike.
     */
    override suspend fun syncPreferences(): Boolean {
        return withContext(dispatcher) {
            updateDietInfo()
            val user = userDatabase.get()
            if (user.isLoggedIn()) {
                webserviceAccount.updateTags(user.foodPreferences.filter { it.tag.isNotEmpty() }
                    .map { it.tag })
            } else {
                false
            }
        }
    }

    override suspend fun setCookingForKids(isCookingForKids: Boolean) =
        userDatabase.setCookingForKids(isCookingForKids)

    override suspend fun setGoals(goals: List<String>) {
        withContext(dispatcher) {
            userDatabase.setGoals(goals)
        }
    }

    override suspend fun resetPreferences() = userDatabase.clearFoodPreferences()

    /**
     * A missing key yields an empty string, not null.
     */
    override fun getUserId(): String = preferences.getString("ITERABLE_USER_ID_NEW", null).orEmpty()

    /**
     * Drops the null produced when every configuration contains the current diet tag, so
     * collectors simply wait for a usable configuration.
     */
    override val questionnaireFlow: Flow<MealplannerQuestionnaireViewConfiguration> = ingredientsConfigExclusion.filterNotNull()

    /**
     * Returns the stored hashId. When that is empty, it falls back to the same preference string
     * getUserId reads, and if that is absent, to an empty string.
     */
    override fun getCountryCode(): String = userDatabase.get().hashId.ifEmpty {
        preferences.getString("ITERABLE_USER_ID_NEW", null)
    } ?: ""

    override fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled = enabled
    }

    /**
     * The local cache is cleared only when the server reports the deletion succeeded. On failure,
     * local data stays as it was.
     */
    override suspend fun deleteAccount() {
        withContext(dispatcher) {
            if (webserviceAccount.deleteAccount()) {
                userDatabase.clearCachedData()
            }
        }
    }

    /**
     * An empty PlanningTime becomes the new state and is stored with the flag set to true. The
     * server is told only for logged-in users, while scheduled reminders are cleared in every
     * case.
     */
    override suspend fun deleteReminder() {
        withContext(dispatcher) {
            PlanningTime().also {
                getReminderFlow().tryEmit(it)
                userDatabase.setPlanningReminder(it, true)
                if (userDatabase.get().isLoggedIn()) {
                    webserviceAccount.deleteReminder()
                }
            }
            mealPlanReminder.clear()
        }
    }

    /**
     * The state flow is updated before the database write, so observers see the new time even if a
     * later step fails. The user is re-read after the save and handed to the scheduler whether or
     * not the user is logged in.
     */
    override suspend fun setReminder(time: PlanningTime) {
        withContext(dispatcher) {
            getReminderFlow().tryEmit(time)
            userDatabase.setPlanningReminder(time, false)
            userDatabase.get().let {
                if (it.isLoggedIn()) {
                    webserviceAccount.checkMealPlan(
                        time.weekDay,
                        time.timeOfDay
                    )
                }
                mealPlanReminder.schedule(it)
            }
        }
    }

    /**
     * Returns the first preference of type "diets", or null when none is stored.
     */
    override suspend fun getFoodPreference(): FoodPreference? {
        return withContext(dispatcher) {
            userDatabase.get().foodPreferences.firstOrNull { it.type == "diets" }
        }
    }

    override suspend fun saveFoodPreferences(list: List<FoodPreference>?, resetDailyFetch: Boolean) =
        userDatabase.setFoodPreferencesAndReset(list, resetDailyFetch)

    override fun getReminderFlow() = reminderState

    override suspend fun updateRateDialogShown(state: Int) {
        withContext(dispatcher) {
            userDatabase.setRateDialogShown(state)
        }
    }

    override suspend fun setTemperatureScale(temperatureScale: Temperature) =
        userDatabase.setTemperatureScale(temperatureScale)

    /**
     * The current access token is read before the call. On Success the returned email, the
     * "register" status and the new token are stored, in that order, and the re-read user is then
     * synced to the identity manager.
     */
    override suspend fun changeEmail(
        password: String,
        email: String,
        externalUserId: String
    ): WebserviceAccount.ExternalAccountResult =
        withContext(dispatcher) {
            val accessToken = userDatabase.get().accessToken
            webserviceAccount.signUpExternal(accessToken, password, email, externalUserId).also {
                if (it is WebserviceAccount.ExternalAccountResult.Success) {
                    userDatabase.setEmail(it.email)
                    userDatabase.setStatus("register")
                    userDatabase.setAccessToken(it.accessToken)
                    analyticsState.syncUserProfile(userDatabase.get(), null)
                }
            }
        }

    override suspend fun setAskedForLocationPermission(asked: Boolean) {
        withContext(dispatcher) {
            userDatabase.setAskedForLocationPermission(asked)
        }
    }

    override fun getFoodPreferencesFlow() = foodPreferences

    override suspend fun updateRateDialogTriggerCount() {
        withContext(dispatcher) {
            userDatabase.incrementRateDialogTriggerCount()
        }
    }

    override suspend fun applyRecipeFilter(recipeFilter: String) = userDatabase.setRecipeFilter(recipeFilter)

    /**
     * Wraps the database query as a flow, so collectors receive each change to the stored
     * preferences.
     */
    override fun getFoodPreferenceUpdates() = userDatabase.observeFoodPreferences().asFlow()

    override suspend fun setRetailer(retailer: String) {
        withContext(dispatcher) {
            userDatabase.addCardSelectedRetailer(retailer)
        }
    }

    /**
     * Returns true only when the service succeeds and its token has been stored. Any other result
     * leaves the stored token untouched.
     */
    override suspend fun getFirebaseToken(): Boolean = withContext(dispatcher) {
        val result = webserviceShoppingList.fetchToken()
        if (result is NetworkResult.Success) {
            userDatabase.setFirebaseToken(result.data)
            true
        } else {
            false
        }
    }

    override suspend fun setOnboardingStep(state: Int) {
        withContext(dispatcher) {
            userDatabase.setCoachmarkDialogsShown(state)
        }
    }

    override suspend fun subscribeNewsletter(
        email: String,
        lang: String,
        userId: String
    ): Boolean = withContext(dispatcher) {
        webserviceMealPlannerOnboarding.subscribeNewsletter(email, lang, userId)
    }

    override suspend fun setNewsletterEnabled(enabled: Boolean) =
        userDatabase.setSubscribedEmail(enabled)

    /**
     * Skips change events whose object is null, then emits only when the diet tag differs from the
     * last one. An edit that keeps "rt:omnivore" as the tag is suppressed.
     */
    override fun getDietAsFlow() = userDatabase.observeDietFoodPreferences()
        .filter { it.obj != null }
        .distinctUntilChangedBy(::getDietTag)

    override suspend fun hasDiet(): Boolean = getFoodPreference() != null

    override fun getUserAsFlow() = userDatabase.observeUser()

    override suspend fun saveFaqItem(infoItem: InfoItem) = userDatabase.saveInfoItem(infoItem)

    override suspend fun clearFaq() = userDatabase.clearInfoItems()

    override suspend fun hasMealPlannerSubscription(): Boolean = userDatabase.get().mealPlannerSubscribed

    override suspend fun updateShareDialogShown(state: Int) {
        withContext(dispatcher) {
            userDatabase.setShareDialogShown(state)
        }
    }

    /**
     * Only a Success result replaces the stored access token. The result is returned to the caller
     * in every case.
     */
    override suspend fun changePassword(
        username: String,
        password: String
    ): WebserviceAccount.PasswordChangeResult {
        return withContext(dispatcher) {
            webserviceAccount.changePassword(username, password).also {
                if (it is WebserviceAccount.PasswordChangeResult.Success) {
                    userDatabase.setAccessToken(it.accessToken)
                }
            }
        }
    }

    override suspend fun setDietOverride(override: Boolean) {
        withContext(dispatcher) {
            userDatabase.setMealPlannerOverride(override)
        }
    }

    /**
     * Drops nulls so collectors receive only real configurations, namely the first one of each
     * fetched list.
     */
    override fun getMealplannerConfigFlow() = onboardingConfiguration.filterNotNull()

    override fun getFoodPreferenceState() = foodPreferenceEvents

    override suspend fun clearUserData() {
        mealPlanReminder.clear()
    }

    /**
     * Unlike setDietSettings, this also passes the country to the locale manager and never touches
     * the recipe filter.
     */
    override suspend fun setDefaultSettings() {
        withContext(dispatcher) {
            localeHelper.getNetworkCountry().let {
                userDatabase.setCountry(it)
                localeHelper.setCountry(it)
                userDatabase.setMeasurementType(localeHelper.getMeasurementForCountry(it))
                userDatabase.setTemperatureScale(localeHelper.getTemperatureForCountry(it))
            }
        }
    }

    /**
     * True only when the diet tag is "rt:omnivore" and no ingredient preferences are stored. With
     * no diet at all, it is false.
     */
    override suspend fun hasDefaultFoodPreferences(): Boolean = withContext(dispatcher) {
        getFoodPreference()?.tag == "rt:omnivore" && loadFoodPreferences().isEmpty()
    }

    /**
     * apply() writes asynchronously, so the value may not be on disk when this returns.
     */
    override suspend fun setMealPlanType(type: String) = preferences.edit().putString("MEAL_PLAN_TYPE", type).apply()

    /**
     * The stored name changes only after the server accepts it.
     */
    override suspend fun updateName(
        firstname: String,
        lastname: String
    ): WebserviceAccount.NameUpdateResult = withContext(dispatcher) {
        webserviceAccount.updateName(firstname, lastname).also {
            if (it is WebserviceAccount.NameUpdateResult.Success) {
                userDatabase.setName(firstname, lastname)
            }
        }
    }

    override suspend fun updateReweDialogShown(notes: Int) {
        withContext(dispatcher) {
            userDatabase.setReweDialogShown(notes)
        }
    }

    override suspend fun updateAiAssistantForGeneralScreensEnabled(enabled: Boolean) =
        userDatabase.setAiAssistantForGeneralScreens(enabled)

    override suspend fun updateAiAssistantForRecipesScreensEnabled(enabled: Boolean) =
        userDatabase.setAiAssistantForRecipeScreens(enabled)

    override suspend fun setPersonalizedAds(enabled: Boolean) =
        preferences.edit().putBoolean("PERSONALIZED_ADS", enabled).apply()

    /**
     * Returns true only after a successful upload whose URL has been stored, and false for the
     * Error result.
     */
    override suspend fun uploadProfileImage(image: File): Boolean = withContext(dispatcher) {
        when (val result = webserviceAccount.uploadImage(image)) {
            WebserviceAccount.ImageUploadResult.Error -> false
            is WebserviceAccount.ImageUploadResult.Success -> {
                // The image host expects the access key as a query parameter
                userDatabase.setAvatarUrl("${result.url}?kptnkey=YOUR_KPTNKEY")
                true
            }
        }
    }

    /**
     * Preferences of any type count, so a stored diet alone makes this true.
     */
    override suspend fun hasSelectedFoodPreferences(): Boolean = withContext(dispatcher) {
        userDatabase.get().foodPreferences.isNotEmpty()
    }

    override fun isLoggedIn(): Boolean = userDatabase.get().isLoggedIn()

    override fun hasAcceptedLatestPolicy(): Boolean = userDatabase.get().confirmedNewestLegalPolicy

    override suspend fun refreshLocation() = withContext(dispatcher) { userDatabase.resetLocation() }

    /** Held for this run only; nothing reads it yet. */
    private var delayed = false

    override fun setDelayed(delayed: Boolean) {
        this.delayed = delayed
    }

    /**
     * Asks the server on every call and does not read the stored entitlements that isPremium uses.
     */
    override suspend fun hasValidSession(): Boolean = webserviceAccount.isSubscriptionActive()

    override suspend fun setMeasurement(measurement: Measurement) = userDatabase.setMeasurementType(measurement)

    /**
     * The set merges the replayed diet with the in-memory ingredients, dropping duplicates, and
     * replaces the stored preferences. updateDietInfo must run only after this save, because it
     * reloads the flows from the database and would otherwise discard unsaved selections. Tags go
     * to the server only for logged-in users.
     */
    override suspend fun onboardingFinished() {
        withContext(dispatcher) {
            mutableSetOf<FoodPreference>().apply {
                getFoodPreferenceState().replayCache.firstOrNull()?.let { add(it) }
                addAll(getFoodPreferencesFlow().value)
                userDatabase.setFoodPreferences(toRealmList())
            }
            updateDietInfo()
            val user = userDatabase.get()
            if (user.isLoggedIn()) {
                webserviceAccount.updateTags(user.foodPreferences.filter { it.tag.isNotEmpty() }
                    .map { it.tag })
            }
        }
    }

    /**
     * Same as refreshUser, which makes one account request and stores the returned user.
     */
    override suspend fun refreshSubscription() = refreshUser()

    /**
     * The local count is written first, and the server is updated only for logged-in users.
     */
    override suspend fun setPortionCount(portion: Int) {
        withContext(dispatcher) {
            userDatabase.setPortionCount(portion)
            if (userDatabase.get().isLoggedIn()) {
                webserviceAccount.updatePortionCount(portion)
            }
        }
    }

    override suspend fun setCountry(country: String) {
        withContext(dispatcher) {
            userDatabase.setCountry(country)
        }
    }

    override suspend fun getUser(): User = userDatabase.get()

    /**
     * Copies the current query results into a plain list, which later database changes do not
     * affect.
     */
    override suspend fun getFoodPreferences(): List<FoodPreference> = withContext(dispatcher) {
        userDatabase.observeFoodPreferences().toList()
    }

    /**
     * Returns only preferences of type "ingredients", so the diet is excluded.
     */
    override suspend fun loadFoodPreferences(): List<FoodPreference> = withContext(dispatcher) {
        userDatabase.get().foodPreferences.filter { it.type == "ingredients" }
    }

    override suspend fun setMealPlannerOnboardingState(state: Int) =
        preferences.edit().putInt("MEAL_PLANNER_ONBOARDING_STATE", state).apply()

    override suspend fun setSelectedTab(state: Int) = preferences.edit().putInt("SELECTED_TAB", state).apply()

    /**
     * Stores the server's copy of the user; an invalid token or a failed call keeps the local one.
     */
    override suspend fun refreshUser() {
        withContext(dispatcher) {
            val result = webserviceAccount.getCurrentUser()
            if (result is WebserviceAccount.CurrentUserResult.Success) {
                userDatabase.saveLoginResponse(result.user, false, null, null)
            }
        }
    }

    override suspend fun reloadUser() = refreshUser()

    /**
     * Runs updateDietInfo, which blocks the calling thread with runBlocking.
     */
    override suspend fun refreshFoodPreferences() = updateDietInfo()

    override suspend fun refreshAccessToken() = refreshUser()

    /**
     * Clears only the cached user data and scheduled reminders. Favorites, meal plans and shopping
     * lists stay, unlike in deleteUserData.
     */
    override fun logout() {
        userDatabase.clearCachedData()
        mealPlanReminder.clear()
    }

    override suspend fun needsSync(): Boolean = shoppingListDatabase.hasOfflineShoppingLists()

    /**
     * Any entitlement counts, whatever its kind.
     */
    override suspend fun isPremium(): Boolean = userDatabase.get().entitlements.isNotEmpty()

    override suspend fun getTrackingEnabled(): Boolean = trackingEnabled

    override fun getRecipeFilter(): String? = userDatabase.get().recipeFilter

    override suspend fun setRecipeFilter(recipeFilter: String?) {
        withContext(dispatcher) {
            recipeFilter?.let { userDatabase.setRecipeFilter(it) }
        }
    }

    /**
     * Stores an empty string, because setRecipeFilter ignores null and so cannot clear the filter.
     */
    override suspend fun clearRecipeFilter() = userDatabase.setRecipeFilter("")

    // Loads the questionnaire configurations and caches them; nothing is emitted for an empty result
    fun fetchOnboardingConfiguration(): Flow<List<MealplannerQuestionnaireViewConfiguration>> = flow {
        val configurations = webserviceMealPlannerOnboarding.fetchConfigurations()
        if (configurations.isNotEmpty()) {
            // The configurations are stored before they are emitted, so collectors receive them
            // only after the store is updated.
            mealPlannerDatabase.updateQuestionnaire(configurations)
            emit(configurations)
        }
    }

    /**
     * Gives distinctUntilChangedBy its comparison key. A change without an object gives null.
     */
    private fun getDietTag(res: SingleQueryChange<FoodPreference>) = res.obj?.tag

    /**
     * Calls the increment once per count, so a count of 3 adds three, and zero or a negative value
     * adds nothing.
     */
    override suspend fun increaseShareCount(count: Int) {
        withContext(dispatcher) {
            repeat(count) { userDatabase.incrementRateDialogTriggerCount() }
        }
    }

    override suspend fun onFavoriteAdded() {
        withContext(dispatcher) {
            userDatabase.incrementRateDialogTriggerCount()
        }
    }

    override suspend fun setStructuredQuestionActivated(activated: Boolean) {
        withContext(dispatcher) {
            preferences.edit().putBoolean("STRUCTURED_QUESTION_ACTIVATED", activated).apply()
        }
    }

    /**
     * Returns false when the key has never been written.
     */
    override suspend fun isBannerDismissed(): Boolean = withContext(dispatcher) {
        preferences.getBoolean("MEALPLANNER_BANNER_DISMISSED", false)
    }

    override suspend fun isOnboardingFinished(): Boolean = withContext(dispatcher) {
        preferences.getBoolean("ONBOARDING_FINISHED", false)
    }

    /**
     * Reads synchronously on the calling thread, and an unset key counts as not skipped.
     */
    override fun isOnboardingSkipped(): Boolean = preferences.getBoolean("MEAL_PLANNER_ONBOARDING_SKIPPED", false)

    /**
     * Written with apply(), so isOnboardingSkipped sees the new value at once even before it
     * reaches disk.
     */
    override fun updateOnboardingSkipped(skipped: Boolean) =
        preferences.edit().putBoolean("MEAL_PLANNER_ONBOARDING_SKIPPED", skipped).apply()
}
