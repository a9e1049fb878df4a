/*
 * Runs the startup and resume work behind the navigation screen: checking the privacy policy,
 * looking up stores near a location, signing in to Firebase with a stored token, and refreshing
 * account, shopping list and recipe data. Results that the screen must act on reach it as
 * NavigationEvent values through events. Most calls run in viewModelScope coroutines, so they are
 * cancelled when the ViewModel is cleared. Each method reads UserSettings from Realm rather than
 * holding it in a field.
 */
package com.zalravia.app.zalravia.activities.base.navigation

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.zalravia.app.zalravia.MyApp
import com.zalravia.app.zalravia.misc.launchWithRealm
import com.zalravia.app.zalravia.misc.postEvent
import com.zalravia.app.zalravia.services.WebserviceStores
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.network.webservice.privacy.WebservicePrivacy
import com.zalravia.network.webservice.recipes.WebserviceRecipes
import com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.NavigationEvent
import unnamed.WebserviceAccount
import unnamed.ce
import unnamed.k02
import unnamed.n02

class BaseNavigationViewModel(
    private val webserviceAccount: WebserviceAccount,
    private val webservicePrivacy: WebservicePrivacy,
    private val webserviceShoppinglist: WebserviceShoppinglist,
    private val webserviceRecipes: WebserviceRecipes,
    private val webserviceStores: WebserviceStores
) : BaseViewModel() {

    private val mutableEvents = ce<NavigationEvent>()
    /**
     * Read-only view for observers; only this class posts into mutableEvents.
     */
    val events: LiveData<NavigationEvent> = mutableEvents

    private var sessionChecked = false

    /**
     * Posts PrivacyPolicyUpdated for each true value the flow emits; false values post nothing,
     * and collection lasts as long as the flow does.
     */
    fun checkPrivacyPolicy() {
        viewModelScope.launch {
            webservicePrivacy.checkPrivacyPolicy().collect {
                if (it) {
                    mutableEvents.m(NavigationEvent.PrivacyPolicyUpdated)
                }
            }
        }
    }

    fun configureRealm() {
        val builder = n02.a()
        builder.h(MyApp.realmConfigValue())
        k02.n(builder.c())
    }

    /**
     * Longitude goes before latitude, in that order. The location is stored only when the lookup
     * returns Success, so any other result leaves the previously saved location unchanged.
     */
    fun getClosestStores(location: Location) {
        viewModelScope.launchWithRealm { realm ->
            val userSettings = UserSettings.getUserSettings(realm)
            val result = webserviceStores.getClosestStores(location.longitude, location.latitude)
            if (result == WebserviceStores.ClosestStoresResult.Success) {
                realm.W0 { userSettings.setLocation(location) }
            }
        }
    }

    private object SuccessListener : OnSuccessListener<AuthResult> {
        override fun onSuccess(result: AuthResult?) {
            // The sign-in result is not used.
        }
    }

    private object FailureListener : OnFailureListener {
        override fun onFailure(e: Exception) {
            // A failed sign-in is ignored.
        }
    }

    /**
     * The two checks are independent: with an empty token, no permission and a stored location, no
     * sign-in is attempted but the stored location is still reset.
     */
    fun syncFirebaseSession(isGooglePlayServiceAvailable: Boolean, hasPermission: Boolean) {
        val userSettings = UserSettings.getUserSettings(realm())
        // An empty token skips sign-in even when Play services are available.
        if (userSettings.firebaseToken.isNotEmpty() && isGooglePlayServiceAvailable) {
            FirebaseAuth.getInstance()
                    .signInWithCustomToken(userSettings.firebaseToken)
                    .addOnFailureListener(FailureListener)
                    .addOnSuccessListener(SuccessListener)
        }
        if (userSettings.hasLocation() && !hasPermission) {
            realm().W0(LocationResetter(userSettings))
        }
    }

    /**
     * Holds the settings object it resets, so it must be given the same UserSettings read in
     * syncFirebaseSession.
     */
    private class LocationResetter(private val settings: UserSettings) : k02.b {
        override fun execute(realm: k02) {
            settings.resetLocation()
        }
    }

    fun onResume() {
        viewModelScope.launchWithRealm { realm ->
            val userSettings = UserSettings.getUserSettings(realm)

            // The query uses RecipeLabel with "type" 1 and the "recipeId" field; any nonzero count
            // posts RecipeLabelsAvailable once per resume.
            val query = realm.m1(RecipeLabel::class.java)
            query.p("type", 1)
            query.F("recipeId")

            if (query.count() > 0) {
                postEvent(mutableEvents, NavigationEvent.RecipeLabelsAvailable)
            }
            if (userSettings.isLoggedIn) {
                if (!sessionChecked) {
                    webserviceAccount.fetchAccount()
                    webserviceAccount.fetchAccountSettings()
                    webserviceAccount.fetchAccountDetails()
                }
                // The shopping list is refreshed only for logged-in users, while recipes below are
                // fetched for every user.
                webserviceShoppinglist.fetchShoppinglist()
            }
            webserviceRecipes.fetchRecipes()
            sessionChecked = false
        }
    }

    /**
     * The call is launched without waiting, so the caller gets no result or error.
     */
    fun setVersionAcceptedLatest() {
        viewModelScope.launch {
            webservicePrivacy.setVersionAcceptedLatest()
        }
    }

}
