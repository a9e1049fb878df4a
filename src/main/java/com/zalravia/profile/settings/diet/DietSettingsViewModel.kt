/*
 * Backs a diet-selection settings screen. It combines the selected tag, the meal-planner
 * questionnaire config and the entitlements into DietItem rows, exposed as LiveData, and keeps a
 * state flow of loading, subscription and save-success flags. init loads the stored food
 * preference into selectedTag, which starts the row list. setCurrentSelection updates the tag and
 * then saves, which rewrites the stored preferences, logs analytics, sets the recipe filter and
 * syncs the profile.
 */
package com.zalravia.profile.settings.diet

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.tracking.model.DietPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.SubscriptionRepository
import unnamed.UserIdentityManager
import com.zalravia.core.extension.unscopedJobs

class DietSettingsViewModel(
    private val analytics: Analytics,
    private val analyticsState: UserIdentityManager,
    private val navigationController: NavigationController,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : ViewModel() {

    private val selectedTag = MutableStateFlow<String?>(null)
    /**
     * A replay of 1 keeps the latest config in replayCache, which saveCurrentSelection reads
     * directly; while nothing has collected the flow, that cache is empty and no option is found.
     */
    private val questionnaireConfig = userRepository.getMealplannerConfigFlow()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    private val uiState = MutableStateFlow(DietSettingsUiState(isLoading = true))
    val uiStateFlow = uiState.asStateFlow()

    data class DietSettingsUiState(
        val isLoading: Boolean = false,
        val isSubscribed: Boolean = false,
        val isSuccess: Boolean = false
    )

    private val dietItems = combine(
        selectedTag,
        questionnaireConfig,
        subscriptionRepository.fetchEntitlements()
    ) { selected, config, subs ->
        val currentTag = selected.orEmpty().toQuestionnaireTag()
        // Subscription status for the rows comes from hasAnyAccess; the emitted entitlements value
        // only causes the rows to be recomputed.
        val isSubscribed = subscriptionRepository.hasAnyAccess()
        // A null config, or null options, yields a null list for dietsLiveData.
        config?.questionnaireOptions?.map { option ->
            val isActive = (isSubscribed && selected == option.tag) ||
                    (!isSubscribed && currentTag == option.tag)

            // Without a subscription only omnivore and vegetarian can be chosen
            val isEnabled = isSubscribed || 
                    (option.tag == "rt:omnivore" || option.tag == "rt:diet_vegetarian")

            DietItem(option, isActive, isEnabled)
        }
    }.onEach {
        // Loading is cleared on the first emitted list; the chain runs only while dietsLiveData
        // has an active observer.
        uiState.update {
            it.copy(isLoading = false)
        }
    }

    val dietsLiveData: LiveData<List<DietItem>?> = dietItems.asLiveData()

    init {
        viewModelScope.launch {
            val foodPreference = userRepository.getFoodPreference()
            selectedTag.emit(foodPreference?.tag)

            launch {
                subscriptionRepository.fetchEntitlements().collectLatest { subscriptions ->
                    uiState.update { it.copy(isSubscribed = !subscriptions.isNullOrEmpty()) }
                }
            }
        }
    }

    fun setCurrentSelection(item: DietItem) {
        viewModelScope.launch {
            // The save below runs even when the tag is unchanged.
            if (selectedTag.value != item.option.tag) {
                selectedTag.emit(item.option.tag)
            }
            saveCurrentSelection()
        }
    }


    fun openNavigationScreen() {
        navigationController.navigateToHome(clearBackStack = true)
    }

    fun saveCurrentSelection() {
        // Runs outside viewModelScope, so the save continues after the screen is cleared;
        // selectedTag is read after setCurrentSelection has emitted, because both steps run in
        // order within one coroutine.
        GlobalScope.launch(unscopedJobs) {
            val tag = selectedTag.value
            if (tag != null) {
                val currentFoodPreferences = userRepository.getFoodPreference()
                val currentList = userRepository.getFoodPreferences()
                
                userRepository.refreshFoodPreferences()

                val option = questionnaireConfig.replayCache.firstOrNull()?.questionnaireOptions?.find { it.tag == tag }

                // If no option was found, every stored preference is dropped; otherwise only the
                // preferences the option excludes are dropped.
                val previousList = currentList.filter {
                    // An option whose excludes is null also drops every stored preference, since
                    // null == false is false.
                    option?.excludes?.contains(it.tag) == false
                }.toMutableList()

                if (option != null) {
                    previousList.add(option.toFoodPreference("view_diets"))
                }
                
                userRepository.saveFoodPreferences(previousList, true)
                // An empty string is reported when no previous preference existed.
                val from = (currentFoodPreferences?.tag ?: "")
                analytics.trackChangeDietType(from, tag)
                tracking.trackDietPreferenceSet(
                    DietPreference.fromTag(tag),
                    isUserOnboarding = false,
                    userId = userRepository.getUserId()
                )

                val dietString = tag.toDietKey()
                userRepository.setRecipeFilter(dietString)
                analytics.trackRecipeFilterChanged(dietString)
                uiState.update { it.copy(isSuccess = true) }
            }
            // Child of the outer launch on the IO dispatcher; it runs even when no tag is
            // selected.
            launch(Dispatchers.IO) {
                userRepository.syncPreferences()
                analyticsState.updateUserProfile()
            }
        }
    }

    /**
     * The three meat-free tags give "veggie" and any other tag gives "none"; for example,
     * "rt:diet_pescetarian" becomes "veggie".
     */
    private fun String.toDietKey(): String = when (this) {
        "rt:diet_pescetarian", "rt:diet_vegan", "rt:diet_vegetarian" -> "veggie"
        else -> "none"
    }

    private fun String.toQuestionnaireTag(): String = when (this) {
        "rt:diet_pescetarian", "rt:diet_vegan", "rt:diet_vegetarian" -> "rt:diet_vegetarian"
        else -> "rt:omnivore"
    }
}
