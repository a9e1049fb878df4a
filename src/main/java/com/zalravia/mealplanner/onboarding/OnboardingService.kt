/*
 * Manages meal-planner onboarding state: food preferences and a planning time, stored in Realm
 * user settings and mirrored in flows. Questionnaire configurations from MealplannerService are
 * shared once and combined with the chosen diet, so the ingredient options leave out the tags that
 * diet excludes. Stored preferences are published into the flows at construction and again before
 * every upload. storeFoodPreferences writes the current flow values to the database and then calls
 * saveOnboardingPrefs. Planning-time changes update the flow, the user settings, a server reminder
 * for logged-in users and the local reminder schedule.
 */
package com.zalravia.mealplanner.onboarding

import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.mealplanner.MealplannerService
import com.zalravia.network.webservice.mealplanner.onboarding.WebserviceMealplannerOnboarding
import com.zalravia.network.webservice.mealplanner.onboarding.data.OnboardingRecipeTinder
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import unnamed.MealplanReminder
import unnamed.TimerList

class OnboardingService(
    private val onboardingWebservice: WebserviceMealplannerOnboarding,
    private val mealplannerService: MealplannerService,
    private val webserviceAccount: WebserviceAccount,
    private val mealplanReminder: MealplanReminder,
) {
    companion object {
        /**
         * Used when no planning time is stored and as the default argument of setPlanningTime.
         */
        val DEFAULT_PLANNING_TIME = PlanningTime(5, "20:00:00.000")
    }

    var onboardingComplete = false

    /**
     * With replay = 1 the last selected diet is kept: storeFoodPreferences reads it through
     * replayCache, and the combine below emits nothing until a diet has been emitted here.
     */
    val foodPreferenceSignalFlow = MutableSharedFlow<FoodPreference>(replay = 1)
    val foodPreferencesFlow = MutableStateFlow(emptyList<FoodPreference>())
    /**
     * Sharing with replay 1 lets the three derived flows reuse one upstream collection;
     * WhileSubscribed stops that collection when no collector remains.
     */
    private val mealplannerQuestionnaireFlow =
        mealplannerService.getQuestionnaireConfigurations().shareIn(
            scope = CoroutineScope(Dispatchers.IO),
            started = SharingStarted.WhileSubscribed(),
            replay = 1,
        )

    /**
     * Read from the database during construction, before init runs.
     */
    val planningTimeFlow = MutableStateFlow(loadPlanningTime() ?: DEFAULT_PLANNING_TIME)
    /**
     * Yields the excludes list of the view_diets option whose tag matches the chosen diet, or null
     * if that configuration or option is missing.
     */
    private val foodPreferencesExcludesFlow = mealplannerQuestionnaireFlow.combine(foodPreferenceSignalFlow) { config, foodPreference ->
        val viewDietsConfiguration = config.find { it.id == "view_diets" }
        viewDietsConfiguration?.questionnaireOptions?.find {
            it.tag == foodPreference.tag
        }?.excludes
    }

    /**
     * Copies the view_ingredients configuration and drops the options whose tag is excluded; for
     * example, excludes ["pork"] removes the option tagged pork. A null exclusion list removes
     * nothing.
     */
    val ingredientFlow = mealplannerQuestionnaireFlow.combine(foodPreferencesExcludesFlow) { config, excludedTags ->
        config.find { it.id == "view_ingredients" }?.copy()?.also {
            it.questionnaireOptions?.removeAll {
                excludedTags?.contains(it.tag) == true
            }
        }
    }

    /**
     * Maps each questionnaire list to its view_diets entry, or to null if there is none.
     */
    val dietsFlow = flow {
        mealplannerQuestionnaireFlow.collect { mealplannerQuestionnaireViewConfigurationList ->
            emit(mealplannerQuestionnaireViewConfigurationList.find { it.id == "view_diets" })
        }
    }

    init {
        publishPreferences()
    }

    /**
     * Detached copies stay readable after use closes the Realm instance.
     */
    fun loadFoodPreferences() =
        Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(UserSettings.getUserSettings(realm).foodPreferences)
        }

    /**
     * Returns the first stored preference of type diets, or null.
     */
    fun findDietPreference() = loadFoodPreferences().filter { it.type == "diets" }.firstOrNull()

    fun findIngredientPreferences() = loadFoodPreferences().filter { it.type == "ingredients" }

    fun loadPlanningTime() =
        Realm.getDefaultInstance().use { realm ->
            UserSettings.getUserSettings(realm).planningTime?.let { realm.copyFromRealm(it) }
        }

    /**
     * Cold flow: the request runs again on every collection.
     */
    fun getTinderRecipes(tags: List<String>): Flow<List<OnboardingRecipeTinder>> {
        return flow {
            emit(onboardingWebservice.fetchTinderRecipes(tags))
        }
    }

    fun hasFoodPreferences() =
        Realm.getDefaultInstance().use { realm ->
            UserSettings.getUserSettings(realm).foodPreferences.isNotEmpty()
        }

    suspend fun storeFoodPreferences() {
        Realm.getDefaultInstance().use { realm ->
            val diet = foodPreferenceSignalFlow.replayCache.firstOrNull()
            val ingredients = foodPreferencesFlow.value
            val foodPreferences = TimerList<FoodPreference>(diet).apply {
                addAll(ingredients)
            }

            UserSettings.getUserSettings(realm).let { userSettings ->
                realm.executeTransaction {
                    val managedFoodPreferences = TimerList<FoodPreference>()
                    managedFoodPreferences.addAll(realm.copyToRealm(foodPreferences))
                    userSettings.foodPreferences = managedFoodPreferences
                }
            }
        }
        // Syncs the new tags; the Boolean result is ignored here.
        saveOnboardingPrefs()
    }


    /** Sends the tags of the stored food preferences to the server for a logged-in user and
     * returns the server's result; returns false for guests or when no preferences could be read. */
    suspend fun saveOnboardingPrefs(): Boolean {
        // Re-emits the stored preferences so the flows match the database before the upload.
        publishPreferences()
        Realm.getDefaultInstance().use { realm ->
            val userSettings = UserSettings.getUserSettings(realm)
            val foodPreferences = realm.copyFromRealm(userSettings.foodPreferences) ?: return false
            if (userSettings.isLoggedIn) {
                return webserviceAccount.updateTags(foodPreferences.filterNotNull().map { it.tag })
            }
        }
        return false
    }

    fun setPlanningTime(planningTime: PlanningTime = DEFAULT_PLANNING_TIME) {
        this.planningTimeFlow.value = planningTime
        Realm.getDefaultInstance().use { realm ->
            val userSettings = UserSettings.getUserSettings(realm)
            planningTime.setToUser(userSettings, realm)
            // Realm's commitTransaction needs a transaction already in progress on this instance,
            // so it depends on setToUser having begun one.
            realm.commitTransaction()

            if (userSettings.isLoggedIn) {
                // Launched in GlobalScope so the caller does not wait for the server; the job is
                // not tied to any lifecycle.
                GlobalScope.launch {
                    webserviceAccount.setReminder(planningTime.weekDay, planningTime.timeOfDay)
                }
            }

            // The local reminder is scheduled whether or not the user is logged in.
            mealplanReminder.schedule()
        }
    }

    fun turnOffReminder() {
        // A PlanningTime built with its default values is stored in place of the current time.
        val warningOnOff = PlanningTime()
        this.planningTimeFlow.value = warningOnOff
        Realm.getDefaultInstance().use { realm ->
            val userSettings = UserSettings.getUserSettings(realm)
            warningOnOff.setToUser(userSettings, realm)
            realm.commitTransaction()
            if (userSettings.isLoggedIn) {
                GlobalScope.launch {
                    webserviceAccount.deleteReminder()
                }
            }
            mealplanReminder.cancel()
        }
    }

    /**
     * Publishes the food preferences currently stored in the db:
     * 1. Emits the stored diet preference (if any) to foodPreferenceSignalFlow
     * 2. Sets the stored ingredient preferences as the value of foodPreferencesFlow
     */
    fun publishPreferences() {
        // If no diet is stored, nothing is emitted, so an earlier diet stays in the replay cache.
        findDietPreference()?.also {
            foodPreferenceSignalFlow.tryEmit(it)
        }
        foodPreferencesFlow.value = findIngredientPreferences()
    }
}
