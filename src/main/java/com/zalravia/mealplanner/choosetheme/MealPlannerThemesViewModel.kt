/*
 * Backs a theme-picking screen. loadThemes publishes Loading, then Loaded, then Themes or Empty to
 * uiState. loadThemeRecipes fetches recipes for a chosen theme, spreads them over the selected
 * week, saves them and navigates back. initialize starts an initial load and collects the
 * subscription state, reloading themes through ViewModelInitCollector on each true value.
 */
package com.zalravia.mealplanner.choosetheme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.LocaleHelper
import unnamed.MealPlannerRepository
import unnamed.addSixDays
import unnamed.WebserviceSubscription

class MealPlannerThemesViewModel(
    private val mealPlannerRepository: MealPlannerRepository,
    private val fromMealplan: Boolean,
    private val webserviceMealPlannerSubscription: WebserviceSubscription,
    private val analytics: Analytics,
    private val localeHelper: LocaleHelper,
    private val weekHelper: WeekHelper,
    private val navigationController: NavigationController,
    private val userRepository: UserRepository
) : ViewModel(){

    private val mutableUiState = MutableLiveData<MealPlannerThemesState>()
    val uiState: LiveData<MealPlannerThemesState> = mutableUiState

    /**
     * Holds the collector started by initialize, so a repeated initialize cancels the old one
     * instead of stacking duplicate reloads.
     */
    private var subscriptionJob: Job? = null
    
    fun navigateHome() {
        navigationController.navigateToHome()
    }
    
    /**
     * The page view is tracked before leaving, and back goes home rather than popping the stack.
     */
    fun onBackClicked() {
        analytics.trackPageView("Themes")
        navigateHome()
    }
    
    fun popBackStack() {
        navigationController.navigateBack(true)
    }
    
    fun loadThemeRecipes(tag: MealplannerTheme) {
        viewModelScope.launch {
            mutableUiState.value = MealPlannerThemesState.Loading

            // Seven recipes, matching the seven days from selectedDate through selectedDate plus
            // six days; a Monday start covers Monday to Sunday.
            val count = 7
            val themeId = tag.id
            val recipes = mealPlannerRepository.fetchThemeRecipes(count, themeId)
            val startDate = weekHelper.selectedDate
            val endDate = weekHelper.selectedDate.addSixDays()
            var locale = localeHelper.getLocale()
            var prefix = "theme"
            val title = tag.displayTitle
            var days = weekHelper.buildMealPlannerDays(startDate, endDate, locale, prefix, title)

            // The list returned here replaces the built days, and only that returned list is
            // passed to saveRecipes.
            days = mealPlannerRepository.saveThemeRecipes(
                mealplannerDays = days,
                recipes = recipes,
                themeId = themeId)
            mealPlannerRepository.saveRecipes(days)
            
            // Navigation runs before tracking, and fromMealplan chooses which of the two theme
            // events is sent.
            popBackStack()
            if (fromMealplan) {
                analytics.trackOpenTheme(themeId = themeId)
            } else {
                analytics.trackViewTheme(themeID = themeId)
            }
        }
    }
    
    fun loadThemes() {
        viewModelScope.launch {

            mutableUiState.setValueInMainScope(MealPlannerThemesState.Loading)

            val result = mealPlannerRepository.loadAllThemes()
            val themes = ArrayList<MealplannerTheme>(result)
            // Loaded is posted on every load before Themes or Empty, so observers see three states
            // per call.
            mutableUiState.setValueInMainScope(MealPlannerThemesState.Loaded)
            if (themes.isNotEmpty()) {
                mutableUiState.setValueInMainScope(MealPlannerThemesState.Themes(themes))
            } else {
                mutableUiState.setValueInMainScope(MealPlannerThemesState.Empty)
            }
        }
    }

    fun initialize(){
        loadThemes() // initial load
        subscriptionJob?.cancel()
        subscriptionJob = viewModelScope.launch {
            webserviceMealPlannerSubscription.getSubscribedState().collect(ViewModelInitCollector(this@MealPlannerThemesViewModel))
        }
    }

    fun shouldShowBanner(): Boolean {
        // runBlocking blocks the calling thread until the checks finish; isPremium is only queried
        // for logged-in users because of the short-circuit.
        return runBlocking<Boolean> {  userRepository.isLoggedIn() && !userRepository.isPremium() }
    }
    
}
