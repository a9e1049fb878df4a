/*
 * Backs a meal-planner screen for a week with no plan. It builds a list of MealPlanDay entries
 * starting at weekHelper's selected date, rebuilds it on every weekState emission and publishes it
 * in uiState. User actions log an analytics event, then navigate, change flags in uiState, or send
 * a one-off FragmentEvent on events. The cached days list is shared by selection, navigation and
 * index lookup. It stays null until the first weekState emission, so before then those calls do
 * nothing or fall back to index 0.
 */
package com.zalravia.mealplanner.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.time.LocalDate
import unnamed.MealPlanDay
import unnamed.MealPlannerRepository
import unnamed.MutableEventFlow
import unnamed.SubscriptionRepository
import unnamed.addSixDays
import kotlinx.coroutines.Dispatchers
import unnamed.nextDay
import com.zalravia.core.extension.unscopedJobs

class MealPlannerEmptyWeekViewModel(
    private val analytics: Analytics,
    private val mealPlannerRepository: MealPlannerRepository,
    private val navigationController: NavigationController,
    private val preferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val userRepository: UserRepository,
    private val weekHelper: WeekHelper,
) : ViewModel() {

    private val mutableEvents = MutableEventFlow<FragmentEvent>()
    val events: LiveData<FragmentEvent> = mutableEvents

    data class MealPlanEmptyUiState(
        val isLoading: Boolean = false,
        val isPremium: Boolean = false,
        val isRefreshing: Boolean = false,
        val week: List<MealPlanDay> = listOf(),
    )

    /**
     * isPremium is read once at construction, and nothing in this class updates it afterwards.
     */
    private val mutableUiState = MutableStateFlow(MealPlanEmptyUiState(isPremium = subscriptionRepository.hasMealplanner()))
    val uiState: StateFlow<MealPlanEmptyUiState> = mutableUiState.asStateFlow()

    /**
     * runBlocking holds the calling thread until the suspend check returns, and init calls this,
     * so construction waits on it. The result is true only when the banner was dismissed and the
     * user lacks the meal-planner subscription.
     */
    private fun shouldShowBanner(): Boolean {
        return runBlocking {
            userRepository.isBannerDismissed() && !subscriptionRepository.hasMealplanner()
        }
    }

    /**
     * createWeek writes this, and init assigns it again. selectDay, openWeekOverview and
     * getSelectedDayIndex read it.
     */
    private var days: List<MealPlanDay>? = null

    init {
        analytics.trackViewMealplannerSelectionScreen(shouldShowBanner())
        viewModelScope.launch {
            // The emitted value is ignored; each emission simply rebuilds the week from
            // weekHelper.selectedDate.
            weekHelper.weekState.collect {
                days = createWeek()

                days?.let { days ->
                    mutableUiState.update {
                        it.copy(week = days)
                    }
                }
            }
        }
    }

    fun refreshWeek() {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(isRefreshing = true)
            }

            // isRefreshing is cleared only after refresh returns; if refresh throws, the second
            // update is not reached.
            mealPlannerRepository.refresh()

            mutableUiState.update {
                it.copy(isRefreshing = false)
            }
        }
    }

    fun openWeekOverview() {
        analytics.trackClickChooseFromFavorites()
        // This is a list position, not a weekday. If the third day is selected the position is 2
        // and the date sent is selectedDate plus 2 days, in ISO yyyy-MM-dd form. No selection (-1)
        // or a null list gives 0.
        val selectedPosition = days?.indexOfFirst { it.selected.value }?.takeIf { it >= 0 } ?: 0
        navigationController.openFavoriteMealplan(editable = true, s = weekHelper.selectedDate.plusDays(selectedPosition.toLong()).toString())
    }

    fun sendEmptyStateAction() {
        analytics.trackChooseOwnPlan()
        mutableEvents.send(FragmentEvent.ShowBottomSheet)
    }

    /**
     * Only the day at selectedDay ends up selected. An out-of-range index clears every day, and
     * before the week is built nothing happens.
     */
    fun selectDay(selectedDay: Int) {
        days?.forEachIndexed { index, mealPlanDay ->
            mealPlanDay.selected.value = selectedDay == index
        }
    }

    fun onScreenShown() {
        analytics.trackViewMealplannerSelectionScreenWithDefaults()
    }

    // Builds the days from the selected date up to six days later and caches them
    private fun createWeek(): List<MealPlanDay> {
        return mutableListOf<MealPlanDay>().apply {
            val weekDayStringRes = listOf(
                R.string.week_day_monday,
                R.string.week_day_tuesday,
                R.string.week_day_wednesday,
                R.string.week_day_thursday,
                R.string.week_day_friday,
                R.string.week_day_saturday,
                R.string.week_day_sunday,
            )

            var currentDate = weekHelper.selectedDate
            val sunday = currentDate.addSixDays()
            val today = LocalDate.now()

            // The bound is inclusive, so the end date itself is added.
            while (!currentDate.isAfter(sunday)) {
                // dayOfWeek runs from 1 for Monday to 7 for Sunday, so subtracting one indexes the
                // Monday-first list; Wednesday gives 3, which maps to index 2.
                val weekDayStringResIndex = currentDate.dayOfWeek.value - 1
                add(
                    MealPlanDay(
                        currentDate,
                        currentDate.dayOfMonth.toString(),
                        weekDayStringRes[weekDayStringResIndex],
                        currentDate.isEqual(today),
                    ),
                )

                currentDate = currentDate.nextDay()
            }
            // The cache is set here, even before the caller in init assigns the result again.
            days = this
        }
    }

    /**
     * This returns the weekday index, not the list position. If the week starts on Thursday and
     * its first day is selected, this gives 3, while openWeekOverview uses 0.
     */
    fun getSelectedDayIndex() = days?.find { it.selected.value }?.date?.dayOfWeek?.value?.minus(1) ?: 0

    fun isCuratedMealPlanCreated(): Boolean {
        return preferences.getBoolean("curated_meal_plan_created", false)
    }

    fun openCurrentDayDetail() {
        analytics.trackClickChooseFromDiscovery()
        navigationController.openDiscovery(showAll = true)
    }

    fun planForMe() {
        analytics.trackChooseGuidedPlan()

        // Non-subscribers go to the paywall. Subscribers with the preference flag set get a plan
        // created in the background, and the rest go to diet selection.
        if (!subscriptionRepository.hasMealplanner()) {
            navigationController.openPaywall()
        } else if (isCuratedMealPlanCreated()) {
            // This scope is separate from viewModelScope, so the work is not cancelled when the
            // ViewModel is cleared. isLoading is set but never reset in this block, and
            // ReloadFragment is sent only after creation and tracking finish.
            CoroutineScope(Dispatchers.IO + unscopedJobs).launch {
                mutableUiState.update {
                    it.copy(isLoading = true)
                }

                mealPlannerRepository.createPlanForMe()

                analytics.trackCreateMealplan()

                mutableEvents.send(FragmentEvent.ReloadFragment)
            }
        } else {
            navigationController.openDietSelection()
        }
    }
}
