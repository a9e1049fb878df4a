package com.zalravia.app.zalravia.fragments.flipper

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.tracking.model.AppSecondaryTab
import com.zalravia.tracking.model.AppSectionName
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.MutableEventFlow
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository

class FlipperTabViewModel(
    private val analytics: Analytics,
    private val navigationController: NavigationController,
    private val recipeRepository: RecipeRepository,
    private val sharedPreferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker
) : ViewModel() {

    /**
     * Holds the last index given to onTabSelected. Index 0 is daily recipes and every other index
     * counts as weekly special.
     */
    private var selectedTab = 0

    private val tabs: StateFlow<List<String>> = subscriptionRepository.observeEntitlements()

    private val mutableBadgeVisible = MutableEventFlow<Boolean>()

    private val badgeVisible: LiveData<Boolean> = mutableBadgeVisible

    init {
        viewModelScope.launch {
            // the badge is only switched on here, never off
            if (recipeRepository.getRecipeLabelsByType(RecipeLabel.TYPE_SPECIAL).isNotEmpty()) {
                mutableBadgeVisible.setValue(true)
            }
        }
    }

    fun saveAlreadyShownCount(count: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("APP_SESSION_ALREADY_SHOWN_FLIPPER", count)
        editor.apply()
    }

    fun getSessionCounter(): Int {
        return sharedPreferences.getInt("APP_SESSION_COUNTER_FLIPPER", 0)
    }

    fun getAlreadyShownCount(): Int {
        // -1 means saveAlreadyShownCount has never stored a value.
        return sharedPreferences.getInt("APP_SESSION_ALREADY_SHOWN_FLIPPER", -1)
    }

    fun getSelectedTab() = selectedTab

    fun getTabs(): StateFlow<List<String>> = tabs

    fun getBadgeVisible(): LiveData<Boolean> = badgeVisible

    /**
     * Recipes are marked seen only while the badge is showing, so repeated calls do no repository
     * work.
     */
    fun hideBadgeIfVisible() {
        viewModelScope.launch {
            if (mutableBadgeVisible.value == true) {
                recipeRepository.deleteRecipeLabelsByType(RecipeLabel.TYPE_SPECIAL)
                mutableBadgeVisible.setValue(false)
            }
        }
    }

    fun isSubscribed() = subscriptionRepository.hasAnyAccess()

    fun isTooltipsEnabled(): Boolean = sharedPreferences.getBoolean("APP_SESSION_TOOLTIPS_ENABLED", false)

    fun openRecipeList() {
        navigationController.openPaywall()
    }

    fun openHome() {
        navigationController.openProfile()
    }

    fun onFlipperDismissed() {
        // Marked before navigating, so shouldShowWhatsNew returns false from then on.
        markWhatsNewSeen()
        navigationController.openWhatsNew()
    }

    fun onTabSelected(position: Int) {
        selectedTab = position

        tracking.getEssentialProperties().copy(
            appSectionName = AppSectionName.FLIPPER.value,
            appSecondaryTab = if (position == 0) {
                AppSecondaryTab.DAILY_RECIPES
            } else {
                AppSecondaryTab.WEEKLY_SPECIAL
            }
        ).also {
            tracking.setEssentialProperties(it)
        }
    }

    fun markWhatsNewSeen() {
        val editor = sharedPreferences.edit()
        // version of the current what's-new content
        editor.putInt("pref_whats_new_version", 649)
        editor.apply()
    }

    /**
     * With no stored value (-1), the current value 649 is written and false is returned, so the
     * first run never shows what's-new. Later it is true only if the stored value differs from
     * 649, for example 648 stored gives true.
     */
    fun shouldShowWhatsNew(): Boolean {
        val version = sharedPreferences.getInt("pref_whats_new_version", -1)
        if (version == -1) {
            markWhatsNewSeen()
        } else {
            return version != 649
        }
        return false
    }

    /**
     * Uses the same split as onTabSelected: position 0 is "dailies" and all others are "specials".
     */
    fun trackTabSelected(position: Int) {
        analytics.trackChangeFlipperSection(
            if (position == 0) {
                "dailies"
            } else {
                "specials"
            }
        )
    }
}
