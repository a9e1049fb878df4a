/*
 * Serves the main navigation screen by starting repository work in coroutines and turning some
 * results into one-shot navigation events. Repository calls mostly run on the injected dispatcher,
 * which defaults to IO, inside viewModelScope, so they are cancelled when the view model is
 * cleared. Events go into a private MutableEventFlow and observers read them through the
 * navigationEvents LiveData. The hasResumed flag links onNavigated to the next onResume so that a
 * resume straight after a forward navigation skips the account and recipe sync.
 */
package com.zalravia.app.zalravia.activities.navigation

import android.content.SharedPreferences
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.viewmodel.LaunchViewModel
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.AccountRepository
import unnamed.ChatRepository
import unnamed.DeepLinkRepository
import unnamed.FavoriteRecipeRepository
import unnamed.MutableEventFlow
import unnamed.NavigationEvent
import unnamed.RecipeRepository
import unnamed.RetailerRepository
import unnamed.SubscriptionRepository
import unnamed.AnalyticsTracker

class NavigationViewModel(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val accountRepository: AccountRepository,
    private val aiRepository: ChatRepository,
    deepLinkRepository: DeepLinkRepository,
    favoriteRepository: FavoriteRecipeRepository,
    preferences: SharedPreferences,
    private val recipeRepository: RecipeRepository,
    private val retailerRepository: RetailerRepository,
    private val subscriptionRepository: SubscriptionRepository,
    tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : LaunchViewModel(
    deepLinkRepository = deepLinkRepository,
    favoriteRepository = favoriteRepository,
    preferences = preferences,
    subscriptionRepository = subscriptionRepository,
    tracking = tracking,
    userRepository = userRepository,
) {
    /**
     * Kept private so that only this class posts events; observers get the read-only
     * navigationEvents view of the same object.
     */
    private val navigationEventsMutable = MutableEventFlow<NavigationEvent>()
    val navigationEvents: LiveData<NavigationEvent> = navigationEventsMutable

    private var hasResumed = false

    init {
        // Runs once for each view model instance, on the dispatcher, before any other method is
        // called.
        viewModelScope.launch(dispatcher) {
            aiRepository.persistNudgeState()
        }
    }

    fun cacheIngredients() {
        viewModelScope.launch(dispatcher) {
            // Both calls run one after the other in the same coroutine, so fetching ingredients
            // starts only after the recipes call returns.
            recipeRepository.getCurrentOrFetchRecipes(false)
            recipeRepository.fetchIngredients(false)
        }
    }

    fun checkPrivacyPolicy() {
        viewModelScope.launch {
            // The collect call keeps suspending while the flow is active. This coroutine therefore
            // lives until viewModelScope is cancelled and posts an event for every true emission.
            // Calling the method twice adds a second collector.
            accountRepository.policyAccepted.collect {
                if (it) {
                    navigationEventsMutable.post(NavigationEvent.ShowPrivacyPolicy)
                }
            }
        }
    }

    fun getClosestStores(location: Location, callback: ((Boolean) -> Unit)?) {
        viewModelScope.launch(dispatcher) {
            // The callback, which may be null, is passed to the repository unchanged.
            retailerRepository.findClosestStores(location, callback)
        }
    }

    suspend fun getFirstFlipperRecipeId(): String? = withContext(dispatcher) {
        // Returns null when the recipe list is empty.
        recipeRepository.getCurrentOrFetchRecipes(false).firstOrNull()?.id
    }

    /**
     * runBlocking holds the calling thread until the user has been loaded.
     */
    fun getUserLocation(): Location = runBlocking { userRepository.getUser().location }

    fun init(firebaseLogin: Boolean, skipLocation: Boolean) {
        viewModelScope.launch(dispatcher) {
            val user = userRepository.getUser()

            // Sign-in is tried only when the stored token is non-empty and the caller asked for a
            // Firebase login.
            if (user.firebaseToken.isNotEmpty() && firebaseLogin) {
                // The sign-in result is not acted upon
                FirebaseAuth.getInstance().let {
                    it.signInWithCustomToken(user.firebaseToken)
                        .addOnFailureListener { }
                        .addOnSuccessListener { }
                }
            }

            // Only a user who already has a location gets it refreshed, and only when skipLocation
            // is false.
            if (user.hasLocation() && !skipLocation) {
                userRepository.refreshLocation()
            }
        }
    }

    fun logoutAll() {
        viewModelScope.launch {
            accountRepository.logoutAll()
        }
    }

    fun onResume() {
        // The flag is read and then cleared. After onNavigated, this resume skips the sync and the
        // one after it syncs again.
        val skipSync = hasResumed
        hasResumed = false
        viewModelScope.launch(dispatcher) {
            val user = userRepository.getUser()

            if (recipeRepository.getCurrentRecipes(false).isNotEmpty()) {
                // The coroutine runs on the dispatcher, so the event is handed back to the main
                // scope.
                navigationEventsMutable.setValueInMainScope(
                    NavigationEvent.ShowFavoritesBadge
                )
            }

            // A logged-out user gets only the retailer refresh.
            if (user.isLoggedIn()) {
                if (!skipSync) {
                    accountRepository.syncAccount()
                    recipeRepository.downloadRecipes()
                }
                userRepository.refreshUser()
            }
            retailerRepository.refreshRetailers()
        }
    }

    /** After a forward navigation the next resume skips the account and recipe sync. */
    fun onNavigated() {
        hasResumed = true
    }

    fun resetUser() {
        viewModelScope.launch {
            userRepository.clearUserData()
        }
    }

    fun setDelayed(delayed: Boolean) {
        // Unlike most methods here, this runs directly on the caller's thread.
        userRepository.setDelayed(delayed)
    }

    fun setVersionAcceptedLatest() {
        viewModelScope.launch {
            accountRepository.setLatestAcceptedPolicyVersion()
        }
    }

    fun storeSubscriptionData(customerInfo: CustomerInfo) {
        viewModelScope.launch(dispatcher) {
            subscriptionRepository.syncCustomerInfo(customerInfo)
        }
    }
}
