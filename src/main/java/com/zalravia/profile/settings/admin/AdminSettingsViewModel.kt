/*
 * Backs an admin/debug settings screen: it builds a list of debug menu items, reacts to button
 * actions by navigating, editing preferences or querying Firebase, and reports feature flags read
 * from remote config. Three state flows carry its output: uiState holds the items and each
 * button's loading flag, events holds the latest one-off result until clearEvent resets it, and
 * actions holds the most recently clicked action string. buttonClicked only publishes an action.
 * handleAction, which needs an Activity from its caller, marks that button as loading, dispatches
 * on the string and then resets actions. Asynchronous branches clear the loading flag from their
 * completion callbacks.
 */
package com.zalravia.profile.settings.admin

import android.app.Activity
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.InstallationTokenResult
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.presentation.NavigationController.Paywall
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.DebugMenuItem
import unnamed.FeatureFlag
import unnamed.LocaleManager
import unnamed.SubscriptionRepository

class AdminSettingsViewModel (
    private val localeHelper: LocaleManager,
    private val navigationController: NavigationController,
    private val remoteConfig: RemoteConfig,
    private val sharedPreferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Starts in the loading state, and fetchItems replaces the whole value once the menu list is
     * built.
     */
    private val mutableUiState =
        MutableStateFlow(AdminSettingsUiState(isLoading = true))
    val uiState: StateFlow<AdminSettingsUiState> = mutableUiState

    /**
     * StateFlow drops a value equal to the current one, so two Error events in a row reach
     * collectors once; clearEvent restores Default so that a repeated event is seen again.
     */
    private val mutableEvents = MutableStateFlow<AdminEvent>(AdminEvent.Default)
    val events: StateFlow<AdminEvent> = mutableEvents

    /**
     * The initial value has a null action. handleAction puts that value back after each dispatch,
     * so clicking the same button twice still produces a new value rather than being dropped as
     * equal.
     */
    private val mutableActions =
        MutableStateFlow(AdminSettingsAction())
    val actions: StateFlow<AdminSettingsAction> = mutableActions

    fun close() {
        navigationController.navigateBack()
    }

    fun toggleOverlay(
        activity: Activity,
        isChecked: Boolean,
    ) {
        tracking.setActivityShown(activity, isChecked)
    }

    /**
     * Uses the core-ktx edit block without commit, so the write is applied asynchronously.
     */
    fun setBooleanPreference(key: String, value: Boolean){
        sharedPreferences.edit{
            putBoolean(key, value)
        }
    }


    /**
     * Rebuilds the item list, copying only ButtonItems whose action matches. For example, with
     * items [toggle, button "a", button "b"] and action "b", only the third item gets the new
     * flag. The read and the write are separate steps, so the result is based on the state at the
     * time of the call.
     */
    fun setActionLoading(action: String?, isLoading: Boolean) {
        val items = uiState.value.items.map { item ->
            if (item is DebugMenuItem.ButtonItem && item.action == action) {
                item.copy(isLoading = isLoading)
            } else {
                item
            }
        }

        mutableUiState.value = mutableUiState.value.copy(items = items)
    }

    fun buttonClicked(action: String) {
        viewModelScope.launch {
            // tryEmit on a MutableStateFlow never fails, so the coroutine is not needed for the
            // emission to succeed.
            mutableActions.tryEmit(AdminSettingsAction(action))
        }
    }

    fun clearEvent() {
        mutableEvents.tryEmit(AdminEvent.Default)
    }

    /**
     * getToken(false) may return the cached installation token instead of forcing a refresh. The
     * completion listener runs on the main thread, and onDone is called after both success and
     * failure.
     */
    fun fetchInstallationToken(onDone: () -> Unit) {
        FirebaseInstallations
            .getInstance().getToken(false)
            .addOnCompleteListener(OnCompleteListener<InstallationTokenResult?> { task ->
                if (task.isSuccessful) {
                    // The token can be null if the task succeeded without a result, and
                    // InstallationToken accepts null.
                    mutableEvents.tryEmit(AdminEvent.InstallationToken(task.result?.token))
                } else {
                    mutableEvents.tryEmit(AdminEvent.Error)
                }

                onDone()
            })
    }

    fun fetchItems() {
        viewModelScope.launch {
            // Reads only the current entitlements value once, so later entitlement changes do not
            // rebuild the list until fetchItems is called again.
            val items = DebugMenuItem.list(
                subscriptionRepository.observeEntitlements().value,
                localeHelper,
                sharedPreferences,
                userRepository.getUser()
            )
            // Replaces the whole state, so any loading flags set on buttons before this point are
            // discarded.
            mutableUiState.tryEmit(
                AdminSettingsUiState(
                    isLoading = false,
                    items = items
                )
            )
        }
    }

    fun fetchRemoteConfig(onDone: () -> Unit) {
        viewModelScope.launch {
            // first() suspends until the fetch flow emits once. States other than Completed or
            // Error emit no event, but onDone still runs.
            val fetched =  remoteConfig.fetchAsFlow().first()
            when {
                fetched == RemoteConfig.FetchState.Completed -> {
                    mutableEvents.tryEmit(AdminEvent.RemoteConfig)
                }
                fetched == RemoteConfig.FetchState.Error -> {
                    mutableEvents.tryEmit(AdminEvent.Error)
                }
            }

            onDone()
        }
    }

    /**
     * Every action, including an unknown string, is first marked as loading. Only some branches
     * clear that flag, either right away or from a completion callback.
     */
    fun handleAction(activity: Activity, action: String) {
        setActionLoading(action, true)

        when (action) {
            "action_open_paywall_trial" -> {
                navigationController.openPaywall()
            }
            "action_open_paywall_pro_upgrade" -> {
                navigationController.openPaywall(Paywall.PRO_UPGRADE)
            }
            "action_open_paywall_trial_onboarding" -> {
                navigationController.openPaywall(onboarding = true)
            }
            "action_open_paywall" -> {
                navigationController.openPaywall(Paywall.DEFAULT)
            }
            "action_open_paywall_recipe" -> {
                navigationController.openPaywall(
                    Paywall.RECIPE,
                    recipeId = "664f3e3a430000580047a2ef",
                )
            }
            "action_open_paywall_chat" -> {
                navigationController.openPaywall(Paywall.CHAT)
            }
            "action_open_paywall_second" -> {
                navigationController.openPaywall(Paywall.SPECIAL_OFFER)
            }
            "action_open_paywall_lavita" -> {
                navigationController.openPaywall(Paywall.LAVITA, productId = "com.zalravia.ZalraVia.mealplan.yearly.3MonthTrial")
            }
            "action_firebase_installation_token" -> {
                // The spinner stays on until the Firebase task completes, because the reset
                // happens inside the callback.
                fetchInstallationToken {
                    setActionLoading(action, false)
                }
            }
            "action_firebase_remote_config" -> {
                fetchRemoteConfig {
                    setActionLoading(action, false)
                }
            }
            "action_open_whats_new" -> {
                navigationController.openWhatsNew()
                setActionLoading(action, false)
            }
            "action_reset_onboarding_seen" ->{
                // Deletes the key instead of writing false, so the key is absent from preferences
                // afterwards.
                sharedPreferences.edit {
                    remove("ONBOARDING_FINISHED")
                }
                setActionLoading(action, false)
            }
            "action_feature_premium_onboarding" ->{
                navigationController.openPremiumOnboarding()
            }
            "action_feature_onboarding" ->{
                navigationController.openFeatureOnboarding()
                setActionLoading(action, false)
            }
        }

        // Runs synchronously right after dispatch, before any asynchronous branch has finished.
        mutableActions.tryEmit(AdminSettingsAction())
    }

    /**
     * Values are read from remoteConfig on each call and turned into strings such as "true". After
     * sorting, the order is exclusive_recipe, guest_pass_visible, paywall_budget, second_paywall,
     * trial_benefits_paywall.
     */
    fun getFeatureFlags(): List<FeatureFlag> {
        return listOf(
            FeatureFlag(
                name = "exclusive_recipe",
                description = "The content team are trying a new strategy of creating new recipes exclusively for pro and premium users. This means, that these recipes will never rotate into the flipper for everyone to fave and cook, but will only be available for paying users. The idea is that these recipes will increase premium/pro value when compared to free, help premium/pro users convert to pay, and intrigue free users to start a trial.",
                value = remoteConfig.isExclusiveRecipe().toString()
            ),
            FeatureFlag(
                name = "guest_pass_visible",
                description = "Enables guest pass (profile dashboard banner and settings item)",
                value = remoteConfig.isGuestPassVisible().toString()
            ),
            FeatureFlag(
                name = "trial_benefits_paywall",
                description = "The hypothesis is that\u00a0easing the user into the free trial and discuss prices later will get the users in a trial state if mind that will generate more trials.",
                value = remoteConfig.isTrialBenefitsPaywall().toString()
            ),
            FeatureFlag(
                name = "second_paywall",
                description = "We would like to try a second, cheaper offer for users who said no to the first paywall. By offering a lower price and adding urgency to the decision, we will be able to convert more users into the trial and into a paid subscription.",
                value = remoteConfig.isSecondPaywall().toString()
            ),
            FeatureFlag(
                name = "paywall_budget",
                description = "This is a slightly changed version to the other special offer.We would like to try a second, cheaper offer for users who said no to the first paywall. By offering a lower price and adding urgency to the decision, we will be able to convert more users into the trial and into a paid subscription.",
                value = remoteConfig.isPaywallBudget().toString()
            )
        ).sortedWith(ItemComparator())
    }

    data class AdminSettingsAction(
        val action: String? = null
    )

    /**
     * isLoading defaults to false, but the view model's first state overrides it with true.
     */
    data class AdminSettingsUiState(
        var isLoading: Boolean = false,
        val items: List<DebugMenuItem> = emptyList()
    )

    /**
     * Default is the idle value that clearEvent restores. The other subclasses report the outcome
     * of the Firebase token request and the remote config fetch.
     */
    sealed class AdminEvent {
        data object Default : AdminEvent()
        data class InstallationToken(val token: String?) : AdminEvent()
        data object RemoteConfig : AdminEvent()
        data object Error : AdminEvent()
    }

    // Orders feature flags by name.
    class ItemComparator : Comparator<FeatureFlag> {
        /**
         * compareValues compares the names as plain strings by character code, so uppercase
         * letters sort before lowercase ones.
         */
        override fun compare(
            o1: FeatureFlag,
            o2: FeatureFlag
        ): Int = compareValues(o1.name, o2.name)
    }
}
