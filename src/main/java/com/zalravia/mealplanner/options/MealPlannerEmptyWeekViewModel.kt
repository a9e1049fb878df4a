/*
 * Backs the meal planner's empty-week screen by sending user actions to analytics, passing
 * navigation taps to the navigation controller and exposing a State stream for the view to
 * observe. Banner visibility and the banner image are read synchronously from the user repository.
 * Plan creation and the week refresh run as coroutines that publish a new State once their
 * repository call finishes.
 */
package com.zalravia.mealplanner.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Image
import com.zalravia.core.helper.MealPlannerSubscriptionHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.MealPlannerRepository
import androidx.lifecycle.MutableLiveData

internal class MealPlannerEmptyWeekViewModel(
    private val analytics: Analytics,
    private val navigationController: NavigationController,
    private val mealPlannerRepository: MealPlannerRepository,
    private val mealPlannerSubscriptionHelper: MealPlannerSubscriptionHelper,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Only planForMe and refreshWeek write this; views read it through state.
     */
    private val mutableState = MutableLiveData<State>()
    val state: LiveData<State> = mutableState

    init {
        // shouldShowBanner blocks until its repository lookups return, so building the view model
        // waits on them.
        analytics.trackMealPlannerEmptyWeek(shouldShowBanner())
    }

    fun onSettingsClicked() {
        analytics.trackMealPlannerSettingsClicked()
        navigationController.openMealPlannerSettings()
    }

    fun onDismissClicked() {
        analytics.trackEmptyWeekDismissed()
    }

    /**
     * True only when the user has the global opt-out and no meal planner subscription. The
     * subscription lookup is skipped when there is no opt-out.
     */
    fun shouldShowBanner(): Boolean = runBlocking {
        val userHasMealPlannerGlobalOptOut = userRepository.hasMealPlannerGlobalOptOut()
        // show banner if user has global op out of it
        if (!userHasMealPlannerGlobalOptOut) {
            return@runBlocking false
        }

        // if user already has a subscription, don't show the banner
        return@runBlocking !userRepository.hasMealPlannerSubscription()
    }

    /**
     * Null when no food preference is stored.
     */
    fun bannerImage(): Image? = runBlocking {
        userRepository.getFoodPreference()?.image
    }

    fun planForMe() {
        analytics.trackPlanForMeClicked()
        // The click is tracked before this check, so unsubscribed users are counted but get no
        // plan and no state change.
        if (!mealPlannerSubscriptionHelper.isSubscribed()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val recipes = mealPlannerRepository.createPlanForMe()
            analytics.trackMealPlanCreated(recipes)
            mutableState.update(State.PlanForMeStarted)
        }
    }

    fun onBackPressed() {
        analytics.trackEmptyWeekBackPressed()
    }

    fun refreshWeek() {
        viewModelScope.launch {
            mealPlannerRepository.refreshWeek()
            // Runs after the refresh completes and replaces any earlier PlanForMeStarted.
            mutableState.update(State.None)
        }
    }

    fun openSelectionScreen() {
        analytics.trackOpenScreen("SelectionScreen")
        navigationController.openSelectionScreen()
    }

    fun openMealPlanner() {
        analytics.trackOpenMealPlanner()
        navigationController.openMealPlanner(true)
    }
}
