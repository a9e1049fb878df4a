/*
 * Redeems a promo code in the background and reports progress to the fragment as a sequence of
 * PromoState values through LiveData. loadPromocode stores the code and reads the first stored
 * User from Realm, falling back to a new User. For a non-empty code it emits HideRegistration
 * (logged-in users only), then Loading, then one outcome state from redeemCode, and finally
 * HideLoading. onContinue and onRegister only forward to the navigation controller.
 */
package com.zalravia.app.zalravia.fragments.promocode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.extension.launchSingleThreadIODispatcher
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.User
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import io.realm.Realm
import unnamed.PromoState
import unnamed.RedeemResult

class PromocodeViewModel(
    private val webserviceRecipe: WebserviceRecipeImpl,
    private val analytics: Analytics,
    private val navigationController: NavigationController
) : BaseViewModel() {

    private val mutableState = MutableLiveData<PromoState>()
    val state: LiveData<PromoState> = mutableState

    /**
     * Only loadPromocode can set this; it stays empty until that call and is read by the fragment
     * when opening the share dialog.
     */
    var code = ""
        private set

    fun loadPromocode(code: String) {
        this.code = code
        // The work runs on a single-thread IO dispatcher, so every state is passed to
        // setValueInMainScope rather than set directly.
        viewModelScope.launchSingleThreadIODispatcher {
            // copyFromRealm detaches the user, so it stays readable after use closes the Realm
            // instance.
            val userSettings = Realm.getDefaultInstance().use { realm -> realm.where(User::class.java).findAll().firstOrNull()?.let { realm.copyFromRealm(it) } } ?: User()

            if (code.isNotEmpty()) {
                // Logged-in users don't need the registration hint
                if (userSettings.isLoggedIn()) {
                    mutableState.setValueInMainScope(PromoState.HideRegistration)
                }
                mutableState.setValueInMainScope(PromoState.Loading)
                // The when is exhaustive over Success, Invalid and Failed; only Success is tracked
                // in analytics, and that happens before the state is posted.
                when (val result = webserviceRecipe.redeemCode(code)) {
                    is RedeemResult.Success -> {
                        analytics.trackPromoCode(code)
                        mutableState.setValueInMainScope(PromoState.Success)
                    }
                    RedeemResult.Invalid -> {
                        mutableState.setValueInMainScope(PromoState.Error)
                    }
                    RedeemResult.Failed -> {
                        mutableState.setValueInMainScope(PromoState.NetworkError)
                    }
                }
            } else {
                // An empty code never reaches the web service; returning here exits only the
                // coroutine lambda and skips HideLoading.
                mutableState.setValueInMainScope(PromoState.Error)
                return@launchSingleThreadIODispatcher
            }
            // Every redeem result ends here; for example, an invalid code yields Loading, Error
            // and then HideLoading.
            mutableState.setValueInMainScope(PromoState.HideLoading)
        }
    }

    fun onContinue() {
        navigationController.openFavorites()
    }

    fun onRegister() {
        navigationController.openProfileDashboard()
    }
}
