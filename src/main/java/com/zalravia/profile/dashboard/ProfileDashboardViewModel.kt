/*
 * Backs a profile dashboard screen by loading the user's name, diet, exclusion count, favorites
 * and a per-month cooked-recipe chart, then pushing them as DashboardState values through one
 * LiveData. initUser does the heavy work on the IO dispatcher: it builds month buckets from
 * getCookedEventMonthTimestamps and scales each count against the busiest month. It keeps the rows
 * in progressData, which selectProgressItem later reads to report year changes. Diet and excluded
 * ingredients are trimmed for users without the meal planner entitlement. Guest pass visibility
 * combines a remote flag with a stored hide flag, and the navigation methods only forward to
 * NavigationController.
 */
package com.zalravia.profile.dashboard

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.AccountRepository
import unnamed.FavoriteRecipeRepository
import unnamed.LocaleManager
import unnamed.MutableEventFlow
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository
import java.util.Calendar
import java.util.Date

class ProfileDashboardViewModel(
    private val accountRepository: AccountRepository,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val localeHelper: LocaleManager,
    private val navigationController: NavigationController,
    private val recipeRepository: RecipeRepository,
    private val remoteConfig: RemoteConfig,
    private val sharedPreferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Year last reported through UpdateYear; it stays 0 until selectProgressItem first hits a row,
     * and it is compared with each row's year so that state is posted only when the year changes.
     */
    var selectedYear: Int = 0

    private val mutableGuestPassVisibility = MutableEventFlow<Boolean>()
    /**
     * Equal consecutive values are dropped, so posting the same visibility twice notifies
     * observers once.
     */
    val guestPassVisibility: LiveData<Boolean> = mutableGuestPassVisibility.distinctUntilChanged()

    private val mutableState = MutableEventFlow<DashboardState>()
    val state: LiveData<DashboardState>
        get() = mutableState

    private val questionnaireConfigFlow =
        userRepository.getMealplannerConfigFlow().shareIn(CoroutineScope(Dispatchers.Default), SharingStarted.WhileSubscribed(), 1)

    private val questionnaireOptionsFlow = questionnaireConfigFlow.map { config ->
        val diet = config?.questionnaireOptions?.find { it.tag == getCurrentDiet() }
        // Keeps only "ingredients" preferences, one per tag, rewrapped as questionnaire options
        // with their title, tag and image.
        val defaultIngredients = userRepository.loadFoodPreferences()
            .filter { it.type == "ingredients" }
            .distinctBy { it.tag }
            .map {
                MealplannerQuestionnaireOption(
                    title = it.title,
                    tag = it.tag,
                    image = it.image
                )
            }
        diet to defaultIngredients
    }

    private val subscriptionStateFlow = subscriptionRepository.observeEntitlements()

    /**
     * Rows of the cooked-events chart, one per month in order; initUser replaces the whole list on
     * the main thread, and selectProgressItem reads it by index.
     */
    private val progressData = mutableListOf<ProgressData>()
    /**
     * Read from remote config once, on first use, and kept for the ViewModel's lifetime.
     */
    private val featureEnabled: Boolean by lazy { remoteConfig.isGuestPassVisible() }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Account sync runs only for users who already have a diet stored.
            if (userRepository.hasDiet()) {
                accountRepository.syncAccount()
            }
        }
    }

    fun setGuestPassVisible(visible: Boolean) {
        mutableGuestPassVisibility.postValue(visible)
    }

    // The tab's settings icon (action_info) calls this: it opens the settings screen.
    fun popToRoot() {
        navigationController.openSettings()
    }

    // The guest pass banner's button calls this: it opens the guest pass screen.
    fun navigateUp() {
        navigationController.openGuestPass()
    }

    /**
     * Shown only when the remote flag is on and hideGuestPass has not stored its flag; a missing
     * key counts as not hidden.
     */
    fun shouldShowGuestPass(): Boolean = featureEnabled && !sharedPreferences.getBoolean(KEY_HIDE_GUEST_PASS, false)

    fun hideGuestPass() {
        with(sharedPreferences.edit()) {
            putBoolean(KEY_HIDE_GUEST_PASS, true)
            // apply writes to disk asynchronously but updates the in-memory value right away, so a
            // following shouldShowGuestPass call already returns false.
            apply()
        }
    }

    fun loadAvatarUrl() {
        // Blocks the calling thread until the user is loaded; setValue requires the main thread,
        // so the caller must be on it.
        val avatarUrl = runBlocking {
            userRepository.getUser().avatarUrl
        }
        mutableState.setValue(DashboardState.UpdateAvatar(avatarUrl))
    }

    fun initUser(skipVerification: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val user = userRepository.getUser()
            // Favorites are counted once per id, so duplicate entries don't inflate the number.
            val numberFavorites = user.favorites.distinctBy { it.id }.count()
            val numberFavoriteCooked = favoriteRepository.getFavoriteIdsSnapshot().size
            val monthTimestamps = getCookedEventMonthTimestamps()
            // Built in a local list and swapped in on the main thread, so scroll reads and
            // overlapping calls never see a half-built list; the state below gets a copy via toList.
            val items = mutableListOf<ProgressData>()
            val cal = Calendar.getInstance()

            monthTimestamps.forEach { (startOfMonth, endOfMonth) ->
                val count = recipeRepository.getCookedEvents(startOfMonth, endOfMonth).size
                cal.time = Date(startOfMonth)
                // Short month name in the app's locale; it falls back to an empty string when the
                // calendar has no name for the month.
                val monthName = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, localeHelper.getLocale()) ?: ""

                items.add(
                    ProgressData(
                        label = monthName,
                        count = count,
                        percentage = 0f,
                        year = cal.get(Calendar.YEAR)
                    )
                )
            }
            // The busiest month sets the scale: counts 2, 4 and 0 give highest 4, so percentages
            // 0.5, 1.0 and 0. If every month is 0, all percentages stay 0 and no division happens.
            val highestCount = items.maxByOrNull { it.count }?.count ?: 0
            items.forEach {
                if (it.count > 0 && highestCount > 0) {
                    it.percentage = it.count / highestCount.toFloat()
                }
            }
            withContext(Dispatchers.Main) {
                progressData.clear()
                progressData += items
            }

            // Diet and ingredients come from getCurrentDiet and getCurrentIngredients, so they
            // carry the same premium filtering as the rest of the screen.
            mutableState.setValueInMainScope(
                DashboardState.ProfileLoaded(
                    name = user.firstName,
                    diet = getCurrentDiet(),
                    excludedIngredientsCount = getCurrentIngredients().size,
                    favoriteCount = numberFavorites,
                    cookedFavoriteCount = numberFavoriteCooked,
                    avatarUrl = user.avatarUrl,
                    showEmailConfirmDialog = false,
                    progressData = items.toList()
                )
            )

            // Unconfirmed users get the verification dialog after 2 s unless skipVerification is
            // set, in which case nothing follows the loaded state; any other status hides the
            // dialog 100 ms after ProfileLoaded.
            if (user.status == "unconfirmed") {
                if (!skipVerification) {
                    delay(2000)
                    mutableState.setValueInMainScope(DashboardState.ShowEmailVerificationDialog(user.accessToken))
                }
            } else {
                delay(100)
                mutableState.setValueInMainScope(DashboardState.HideEmailVerificationDialog)
            }
        }
    }

    /**
     * Builds start and end millisecond pairs for each month, from the month of the first cooked
     * event (or the current month if there is none) up to at least the current month, padding with
     * later months until there are six. Example: with the first event in March and now May, March
     * through May are added, then June, July and August to reach six, and the loop stops once the
     * calendar points past May.
     */
    suspend fun getCookedEventMonthTimestamps(): List<Pair<Long, Long>> {
        val calendar: Calendar = Calendar.getInstance()
        val currentMonthIndex = calendar.monthIndex()
        val lastCookedTimestamp = recipeRepository.getFirstCookedEventDate()
        calendar.time = Date(lastCookedTimestamp ?: Date().time)

        val timestamps = mutableListOf<Pair<Long, Long>>()
        while (true) {
            // Stops only when both conditions hold: six or more months are collected and the
            // calendar is already past the current month, compared as year*12+month so that
            // December to January works.
            if (timestamps.count() >= 6 && (currentMonthIndex < calendar.monthIndex())) {
                break
            }
            calendar.setMonthStart()
            val startOfMonth = calendar.time.time
            // The end of a month is 23:59:59.000, so the milliseconds of the last second fall
            // outside the range.
            calendar.setMonthEnd()
            val endOfMonth = calendar.time.time
            timestamps.add(startOfMonth to endOfMonth)
            calendar.advanceMonth()
        }

        return timestamps
    }

    /**
     * Gives one integer per month, e.g. March 2024 is 2024*12+2 = 24290, so months in different
     * years compare in order.
     */
    private fun Calendar.monthIndex(): Int = get(Calendar.YEAR) * 12 + get(Calendar.MONTH)

    private fun Calendar.setMonthStart() {
        set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun Calendar.setMonthEnd() {
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * The day is reset to 1 before the month goes up; otherwise 31 January plus one month would
     * roll over into March in a lenient calendar. Month 11 + 1 rolls into January of the next
     * year.
     */
    fun Calendar.advanceMonth() {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.MONTH, get(Calendar.MONTH) + 1)
    }

    fun isSubscribed(): Boolean {
        return subscriptionRepository.hasAnyAccess()
    }

    fun isPremiumUser(): Boolean {
        return subscriptionRepository.hasMealplanner()
    }

    fun hasAnnualPlan(): Boolean {
        return subscriptionRepository.hasFullAccess()
    }

    /**
     * Folds diets for non-premium users: pescetarian, vegan and vegetarian all become vegetarian,
     * and every other tag, null included, becomes omnivore.
     */
    private fun normalizeDiet(diet: String?): String {
        return when (diet) {
            "rt:diet_pescetarian" -> "rt:diet_vegetarian"
            "rt:diet_vegan" -> "rt:diet_vegetarian"
            "rt:diet_vegetarian" -> "rt:diet_vegetarian"
            else -> "rt:omnivore"
        }
    }

    fun getCurrentDiet(): String? {
        // Blocks the caller while the stored preference is read; premium users get the raw tag,
        // which may be null.
        return runBlocking {
            val currentDiet = userRepository.getFoodPreference()?.tag

            if (!isPremiumUser()) {
                normalizeDiet(currentDiet)
            } else {
                currentDiet
            }
        }
    }

    fun getCurrentIngredients(): List<String> {
        return runBlocking {
            val storedIngredients = userRepository.getUser().mealPlannerExclusions.map {
                it.tag
            }

            // Premium users see all stored exclusions; others see only the alcohol tag, so three
            // stored tags including it:alcohol show as one.
            if (isPremiumUser()) {
                storedIngredients
            } else {
                // only show allowed ingredients
                val allowedIngredients = storedIngredients.filter {
                    it == "it:alcohol"
                }
                allowedIngredients
            }
        }
    }

    fun getSubscriptionStateFlow(): StateFlow<List<String>> {
        return subscriptionStateFlow
    }

    fun getQuestionnaireOptionsFlow(): Flow<Pair<MealplannerQuestionnaireOption?, List<MealplannerQuestionnaireOption>>> {
        return questionnaireOptionsFlow
    }

    fun openPaywall() {
        navigationController.openPaywall(
            paywall = NavigationController.Paywall.DEFAULT
        )
    }

    fun openDietSelection() {
        navigationController.openDietSelection()
    }

    fun openIngredientSelection() {
        navigationController.openIngredientSelection()
    }

    fun openFavorites() {
        navigationController.navigateToTab(NavigationController.Tab.FAVORITES)
        // Switches to the favorites tab first, then opens the cooked collection inside it under
        // the favorites section.
        navigationController.openCollection(COOKED_ID, AppSection.FAVORITE, false)
    }

    fun openFavoritesTab() {
        navigationController.navigateToTab(NavigationController.Tab.FAVORITES)
    }

    fun selectProgressItem(position: Int) {
        // An out-of-range position gives null, which resets selectedYear to 0 and posts "0" even
        // when the year already was 0.
        val item = progressData.getOrNull(position)
        if (item == null || item.year != selectedYear) {
            val newYear = progressData.getOrNull(position)?.year
            selectedYear = newYear ?: 0
            mutableState.setValue(DashboardState.UpdateYear(selectedYear.toString()))
        }
    }

    /**
     * percentage is mutable because initUser fills it in only after all counts are known; it stays
     * 0 for months with no cooked events.
     */
    data class ProgressData(
        val label: String,
        val count: Int,
        var percentage: Float,
        val year: Int
    )

    companion object {

        private const val KEY_HIDE_GUEST_PASS = "key_hide_guest_pass"
        private const val COOKED_ID = "cooked"
    }
}
