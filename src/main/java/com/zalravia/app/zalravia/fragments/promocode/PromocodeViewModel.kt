package com.zalravia.app.zalravia.fragments.promocode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.misc.launchSingleThreadIoDispatcherWithRealm
import com.zalravia.app.zalravia.misc.setValueInMainScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import unnamed.PromoState

class PromocodeViewModel(
    private val webserviceRecipe: WebserviceRecipeImpl,
    private val analytics: Analytics,
    private val navigationController: NavigationController
) : BaseViewModel() {

    private val mutableState = MutableLiveData<PromoState>()
    val state = mutableState as LiveData<PromoState>

    var code = ""
        private set

    fun loadPromocode(code: String) {
        // The work runs on a single-thread IO dispatcher with a Realm, so every state is passed to
        // setValueInMainScope rather than set directly.
        viewModelScope.launchSingleThreadIoDispatcherWithRealm { realm ->
            val userSettings = UserSettings.getUserSettings(realm)

            if (code.isNotEmpty()) {
                // Logged-in users don't need the registration hint
                if (userSettings.isLoggedIn) {
                    // This is posted before Loading, so the registration views are gone before the
                    // check starts.
                    setValueInMainScope(mutableState, PromoState.HideRegistration)
                }
                setValueInMainScope(mutableState, PromoState.Loading)
                when (val result = webserviceRecipe.checkPromocode(code)) {
                    is WebserviceRecipeImpl.Result.Success -> {
                        // Only successful checks are tracked.
                        analytics.trackPromocode(code)
                        setValueInMainScope(mutableState, PromoState.Success)
                    }
                    is WebserviceRecipeImpl.Result.Error -> {
                        setValueInMainScope(mutableState, PromoState.Error)
                    }
                    is WebserviceRecipeImpl.Result.NetworkError -> {
                        setValueInMainScope(mutableState, PromoState.NetworkError)
                    }
                }
            } else {
                // An empty code never reaches the web service; returning here skips HideLoading
                // because Loading was never posted.
                setValueInMainScope(mutableState, PromoState.Error)
                return@launchSingleThreadIoDispatcherWithRealm
            }
            // This is reached after every web service result, so HideLoading always follows
            // Success, Error or NetworkError.
            setValueInMainScope(mutableState, PromoState.HideLoading)
        }
    }

    fun onContinue() {
        navigationController.openFavorites()
    }

    fun onRegister() {
        navigationController.openProfileDashboard()
    }
}
