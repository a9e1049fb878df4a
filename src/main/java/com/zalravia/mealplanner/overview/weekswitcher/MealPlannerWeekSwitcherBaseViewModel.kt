/*
 * Drives a meal-planner week-switcher screen: it exposes the displayed week, plus a color and a
 * title derived from that week's meal-planner days. It also sends one-shot events for the loading
 * state and the chosen layout. Events pass through a buffered channel that the UI collects as
 * eventFlow, and the large/compact choice is kept in shared preferences. checkMealPlannerEnabled
 * updates the subscription status, loads the current week if none has been emitted yet, then calls
 * loadScreen. Any later true subscription value sends Loading(true) and refreshes the days.
 */
package com.zalravia.mealplanner.overview.weekswitcher

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.mealplanner.MealplannerService
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.WeekHelper
import com.zalravia.mealplanner.onboarding.OnboardingService
import com.zalravia.network.webservice.mealplannersubscription.MealPlannerSubscriptionHelper
import com.zalravia.network.webservice.mealplannersubscription.WebserviceMealplannerSubscription
import java.time.LocalDate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.NavigationController
import unnamed.StringResources
import unnamed.WeekSwitcherEvent

open class MealPlannerWeekSwitcherBaseViewModel(
    private val stringResources: StringResources,
    private val sharedPreferences: SharedPreferences,
    private val mealplannerService: MealplannerService,
    private val mealPlannerSubscriptionHelper: MealPlannerSubscriptionHelper,
    private val webserviceMealplannerSubscription: WebserviceMealplannerSubscription,
    private val weekHelper: WeekHelper,
    private val navigationController: NavigationController,
    private val onboardingService: OnboardingService
) : BaseViewModel() {

    /**
     * receiveAsFlow hands each event to only one collector, and the buffer lets sends finish
     * without a collector until it fills.
     */
    private val eventChannel: Channel<WeekSwitcherEvent> = Channel(Channel.BUFFERED)
    val eventFlow: Flow<WeekSwitcherEvent> = eventChannel.receiveAsFlow()

    /**
     * The builder runs while the LiveData is observed, and the latestValue check skips a date
     * equal to the last one emitted.
     */
    val currentWeek: LiveData<LocalDate> = liveData {
        weekHelper.weekDates().collect {
            if (latestValue != it) {
                emit(it)
            }
        }
    }

    val weekColor: MediatorLiveData<Int> = MediatorLiveData()
    val weekTitle: MediatorLiveData<String?> = MediatorLiveData()

    init {
        weekColor.addSource(mealplannerService.mealPlannerDays().asLiveData()) {
            // maxByOrNull compares the creationType strings, so days typed "favorites" and "theme"
            // yield "theme" and pesto_green, while an empty day list gives null and falls to
            // tomato_red.
            weekColor.value = when (it.maxByOrNull { it.creationType }?.creationType) {
                "theme" -> R.color.pesto_green
                "surprise" -> R.color.curry_yellow
                "favorites" -> R.color.tomato_red
                "randomFavorites" -> R.color.curry_yellow
                else -> R.color.tomato_red
            }
        }
        // mealPlannerDays() is called again here, so this source collects its own flow, separate
        // from the color source.
        weekTitle.addSource(mealplannerService.mealPlannerDays().asLiveData()) {
            // "randomFavorites" and an empty list both give an empty title here, though the color
            // block maps "randomFavorites" to curry_yellow.
            weekTitle.value = when (it.maxByOrNull { it.creationType }?.creationType) {
                "theme" -> {
                    // The title is the greatest title among the days, not necessarily the one on
                    // the day that chose "theme".
                    it.maxByOrNull { it.title }?.title
                }
                "surprise" -> {
                    stringResources.getString(R.string.mealplanner_surprise_week)
                }
                "favorites" -> {
                    stringResources.getString(R.string.mealplanner_favorite_week)
                }
                else -> {
                    ""
                }
            }
        }
        viewModelScope.launch {
            // collectLatest cancels an unfinished refresh when a new value arrives, and false
            // values do nothing.
            webserviceMealplannerSubscription.sharedSubscribed.collectLatest {
                if (!it) return@collectLatest
                eventChannel.send(WeekSwitcherEvent.Loading(true))
                mealplannerService.refreshDays()
            }
        }
    }

    /**
     * This key is shared with setLargeView, and the large view is used when nothing is stored.
     */
    fun isLargeView(): Boolean = sharedPreferences.getBoolean("MEALPLANNER_LARGE_VIEW", true /* default = true */)

    fun setLargeView(largeView: Boolean) = with(sharedPreferences.edit()) {
        putBoolean("MEALPLANNER_LARGE_VIEW", largeView)
        apply()
    }

    fun maybeShowSubscription(isOnboarding: Boolean) {
        // Reads the subscription value at call time, so a status that has not finished updating
        // counts as not subscribed.
        if (isOnboarding && !webserviceMealplannerSubscription.subscribedFlow.value) {
            navigationController.openPaywall()
        }
    }

    fun checkMealPlannerEnabled() {
        // The two coroutines run concurrently, so the enable check sees the subscription value
        // from before updateMealPlannerSubscribed runs.
        viewModelScope.launch {
            if (webserviceMealplannerSubscription.subscribedFlow.value) {
                mealplannerService.enableMealPlanner()
            }
        }
        viewModelScope.launch {
            eventChannel.send(WeekSwitcherEvent.Loading(true))
            webserviceMealplannerSubscription.updateMealPlannerSubscribed()
            // The value is null until the currentWeek liveData has emitted.
            if (currentWeek.value == null) {
                weekHelper.loadCurrentWeek()
            }
            loadScreen()
        }
    }

    fun openOnboardingIfNeeded() {
        if (!onboardingService.isCompleted() && !onboardingService.isSkipped()) {
            navigationController.openOnboarding()
        }
    }

    fun loadScreen() {
        viewModelScope.launch {
            eventChannel.send(WeekSwitcherEvent.Loading(true))
            mealplannerService.mealPlannerDays()
                .collectLatest { mealplannerDays ->
                    val mealPlannerRecipes = mealplannerDays.flatMap { it.recipes }
                    // No days while subscribed means data is still expected, so Loading(true) is
                    // sent again and the spinner stays.
                    if (mealplannerDays.isEmpty() && webserviceMealplannerSubscription.subscribedFlow.value ) {
                        eventChannel.send(WeekSwitcherEvent.Loading(true))
                        return@collectLatest
                    } else {
                        // Empty is sent only when no day has recipes and weekIndex is zero or
                        // more; otherwise the layout event is sent even with no recipes.
                        val viewState = if (mealPlannerRecipes.isEmpty() && weekHelper.weekIndex() >= 0) {
                            WeekSwitcherEvent.Empty()
                        } else {
                            getViewState()
                        }
                        // Loading(false) goes first, so the UI ends loading before it gets the
                        // view state.
                        eventChannel.send(WeekSwitcherEvent.Loading(false))
                        eventChannel.send(viewState)
                    }
                }
        }
    }

    fun nextWeek() {
        // When requireSubscription returns false, the week does not move.
        if (!mealPlannerSubscriptionHelper.requireSubscription()) return
        viewModelScope.launch {
            weekHelper.moveToNextWeek()
        }
    }

    fun previousWeek() {
        if (!mealPlannerSubscriptionHelper.requireSubscription()) return
        viewModelScope.launch {
            weekHelper.moveToPreviousWeek()
        }
    }

    fun navigateToLargeView() {
        // The preference is saved before the event is sent, so a later getViewState returns the
        // same layout.
        setLargeView(true)
        viewModelScope.launch {
            eventChannel.send(WeekSwitcherEvent.LargeView())
        }
    }
    fun navigateToCompactView() {
        setLargeView(false)
        viewModelScope.launch {
            eventChannel.send(WeekSwitcherEvent.CompactView())
        }
    }

    fun getViewState(): WeekSwitcherEvent {
        return if (isLargeView()) {
            WeekSwitcherEvent.LargeView()
        } else {
            WeekSwitcherEvent.CompactView()
        }
    }
}
