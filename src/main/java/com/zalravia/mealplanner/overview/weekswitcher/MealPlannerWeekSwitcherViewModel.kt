/*
 * Drives the meal planner week switcher screen, publishing screen states (loading, options,
 * compact or large planner) through a buffered channel read as a flow, and weeks from the week
 * helper as LiveData. When entitlements change and the user has the meal planner, meal plans are
 * refreshed. loadInitialTemplate fetches plans, refreshes the subscription, emits the current week
 * if none is known yet, and then calls loadViewState. loadViewState either follows the
 * repository's days or shows a given template at once. The compact or large choice is kept in
 * shared preferences and read each time a planner state is built, and week changes open the
 * paywall for users without the meal planner.
 */
package com.zalravia.mealplanner.overview.weekswitcher

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.overview.weekswitcher.WeekSwitcherState.Loading
import com.zalravia.mealplanner.overview.weekswitcher.WeekSwitcherState.ShowMealPlannerCompact
import com.zalravia.mealplanner.overview.weekswitcher.WeekSwitcherState.ShowMealPlannerLarge
import com.zalravia.mealplanner.overview.weekswitcher.WeekSwitcherState.ShowOptions
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.EventLiveData
import unnamed.MealPlannerRepository
import unnamed.MutableEventFlow
import unnamed.SubscriptionRepository

class MealPlannerWeekSwitcherViewModel(
    private val sharedPreferences: SharedPreferences,
    private val mealPlannerRepository: MealPlannerRepository,
    private val weekHelper: WeekHelper,
    private val navigationController: NavigationController,
    private val isTemplateFlow: Boolean,
    private val subscriptionRepository: SubscriptionRepository,
    private val localizedWeekDays: List<String>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * With receiveAsFlow, each state goes to one collector only and is not broadcast; the buffer
     * lets sends from several coroutines queue without waiting for the screen.
     */
    private val _state: Channel<WeekSwitcherState> = Channel(Channel.BUFFERED)
    private val state: Flow<WeekSwitcherState> = _state.receiveAsFlow()

    private val _loadingState = MutableEventFlow<Boolean>()
    private val loadingStateLiveData: LiveData<Boolean> = _loadingState

    /**
     * Null until loadViewState gets a non-empty id; navigateToCompactView and navigateToLargeView
     * pass it on in their states.
     */
    private var templateId: String? = null

    // Emits only weeks that differ from the current value, and none in the template flow
    private val week: LiveData<LocalDate> = liveData {
        weekHelper.weekState.collect { date ->
            if (latestValue != date && !isTemplateFlow) {
                emit(date)
            }
        }
    }

    private val events: EventLiveData<WeekSwitcherAction> = EventLiveData()

    /**
     * Read once at construction, so it does not follow later entitlement changes; the methods
     * below ask the repository again on each call.
     */
    val hasSubscription = subscriptionRepository.hasMealplanner()

    /**
     * Read from preferences on every access and defaults to the large view when nothing was saved.
     */
    val isLargeView: Boolean
        get() = sharedPreferences.getBoolean("MEALPLANNER_LARGE_VIEW", true)

    init {
        viewModelScope.launch {
            subscriptionRepository.observeEntitlements().collectLatest {
                if (subscriptionRepository.hasMealplanner()) {
                    // Snapshot taken before the refresh, so the check below can tell whether the
                    // refresh changed the days.
                    val daysBefore = mealPlannerRepository.mealPlanDays().value
                    _state.send(Loading(true))
                    mealPlannerRepository.refreshMealPlans()
                    // Equal days are not emitted again, so the days collector would not end loading.
                    if (mealPlannerRepository.mealPlanDays().value == daysBefore) {
                        _state.send(Loading(false))
                    }
                }
            }
        }
    }

    fun loadInitialTemplate(templateId: String?) {
        viewModelScope.launch(dispatcher) {
            _state.send(Loading(true))
            syncMealPlans()
            subscriptionRepository.refreshSubscription()

            // The week LiveData has no value until a week has been emitted to it, so the current
            // week is requested only on the first load.
            if (week.value == null) weekHelper.emitCurrentWeek()

            loadViewState(templateId)
        }
    }

    fun showLoading() {
        _loadingState.post(true)
    }

    fun loadViewState(templateId: String?) {
        viewModelScope.launch {
            // A null or empty id follows the repository's days; any other id shows that template
            // without looking at days.
            if (templateId.isNullOrEmpty()) {
                mealPlannerRepository.mealPlanDays()
                    .collectLatest { days: List<MealPlannerDay> ->
                        if (days.isEmpty() && subscriptionRepository.hasMealplanner()) {
                            _state.send(Loading(true))
                        } else {

                            val viewState =
                                if (days.flatMap { day -> day.recipes }.isEmpty() && weekHelper.weeksSinceCurrent >= 0) ShowOptions()
                                else createViewState()
                            // Loading is ended before the new state is sent, so the screen gets
                            // both in this order.
                            _state.send(Loading(false))
                            _state.send(viewState)
                        }
                    }
            } else {
                this@MealPlannerWeekSwitcherViewModel.templateId = templateId
                _state.send(Loading(false))
                _state.send(createViewState(templateId))
            }
        }
    }

    fun getLocalizedWeekDaysList(): List<String> {
        return localizedWeekDays
    }

    fun isTemplateFlow(): Boolean = isTemplateFlow

    fun events() = events

    fun loadingStateLiveData(): LiveData<Boolean> = loadingStateLiveData

    fun weekState(): LiveData<LocalDate> = week

    fun state(): Flow<WeekSwitcherState> = state

    fun navigateToCompactView() {
        // The preference is saved first, so later states built by createViewState match the view
        // chosen here.
        saveLargeViewPreference(false)
        viewModelScope.launch {
            _state.send(ShowMealPlannerCompact(templateId))
        }
    }

    fun navigateToLargeView() {
        saveLargeViewPreference(true)
        viewModelScope.launch {
            _state.send(ShowMealPlannerLarge(templateId))
        }
    }

    fun nextWeek() {
        // Users without the meal planner get the paywall instead of a week change; the same rule
        // holds in previousWeek.
        if (!subscriptionRepository.hasMealplanner()) {
            navigationController.openPaywall()
        } else {
            viewModelScope.launch {
                weekHelper.nextWeek()
            }
        }
    }

    fun postMealPlan(templateId: String) {
        viewModelScope.launch(dispatcher) {
            // Waits 250 ms, then copies the current days and hands them to addTemplate together
            // with the template id.
            delay(250)
            mealPlannerRepository.mealPlanDays().value.toList()?.let {
                mealPlannerRepository.addTemplate(
                    it,
                    templateId
                )
            }
        }
    }

    fun previousWeek() {
        if (!subscriptionRepository.hasMealplanner()) {
            navigationController.openPaywall()
        } else {
            viewModelScope.launch {
                weekHelper.previousWeek()
            }
        }
    }

    fun openSubscription() {
        navigationController.openMealPlannerSubscription(trial = true)
    }

    fun saveLargeViewPreference(large: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("MEALPLANNER_LARGE_VIEW", large)
        editor.apply()
    }

    /**
     * Does nothing without the meal planner, so free users trigger no fetch.
     */
    suspend fun syncMealPlans() {
        if (subscriptionRepository.hasMealplanner()) {
            mealPlannerRepository.fetchMealPlans()
        }
    }

    /**
     * Called as the tab resumes: clears the controller's pending command. (Going back here closed
     * the tab as soon as it opened.)
     */
    fun closeScreen() {
        // Clears the controller's pending command, so it is not run again when the tab resumes.
        navigationController.sendEmpty()
    }

    /**
     * With no id, as on the days path, the states carry a null template id.
     */
    private fun createViewState(templateId: String? = null) = if (isLargeView) {
        ShowMealPlannerLarge(templateId)
    } else ShowMealPlannerCompact(templateId)
}
