/*
 * Holds the two ways off the empty-cart screen, and both end in navigationController.openCartList.
 * Each runs in viewModelScope.launchSingleThreadIoDispatcherWithRealm, which hands its block a
 * realm. createCart writes a new cart in a Realm transaction, reports analytics and then opens the
 * list. loadCarts asks the webservice only when the stored user settings say the user is logged
 * in. It opens the list only when the server reports at least one cart.
 */
package com.zalravia.app.zalravia.fragments.cartlistempty

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.misc.launchSingleThreadIoDispatcherWithRealm
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist

class CartListEmptyViewModel(
    private val webserviceShoppinglist: WebserviceShoppinglist,
    private val analytics: Analytics,
    private val navigationController: NavigationController
) :
    BaseViewModel() {

    fun createCart(context: Context) {
        viewModelScope.launchSingleThreadIoDispatcherWithRealm { realm ->
            val settings = UserSettings.getUserSettings(realm)
            // The counts are queried inside the same transaction, so they include the new cart.
            // For example, with 2 stored carts both trackCartCreated and trackCartCount receive 3.
            realm.executeTransaction {
                Cart.create(context, settings, true).let { cart ->
                    realm.copyToRealm(cart)
                    // Only logged-out users get trackCartCreated, with an empty first argument;
                    // the count and create events fire either way.
                    if (!settings.isLoggedIn()) {
                        analytics.trackCartCreated(
                            "",
                            cart.firebaseId,
                            cart.title,
                            realm.where(Cart::class.java).findAll().size
                        )
                    }
                }

                analytics.trackCartCount(
                    realm.where(Cart::class.java).count().toInt()
                )
                analytics.trackCreateCart()
            }
            // Called after executeTransaction returns, so the cart is committed before the list
            // opens; if the transaction throws, no navigation happens.
            navigationController.openCartList()
        }
    }

    fun loadCarts() {
        viewModelScope.launchSingleThreadIoDispatcherWithRealm { realm ->
            if (UserSettings.getUserSettings(realm).isLoggedIn()) {

                // Any result other than Success is ignored and the user stays on the empty screen.
                when (val result = webserviceShoppinglist.getCarts()) {
                    is WebserviceShoppinglist.CartsResult.Success -> {
                        // A count of 0 keeps this screen; 1 or more opens the list.
                        if (result.cartCount > 0) {
                            navigationController.openCartList()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
