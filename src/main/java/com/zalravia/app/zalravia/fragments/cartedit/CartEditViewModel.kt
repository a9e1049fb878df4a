/*
 * Drives a screen that edits one cart. loadCart must run first: it sets the lateinit cart from the
 * view model's realm and publishes a Loaded state, and every other method reads that cart. Network
 * calls for removing members, leaving, deleting and creating invites run off the main thread,
 * while writes to the loaded cart use the main-thread realm. Results reach the UI through the
 * state LiveData, and leaving or deleting ends by posting Finished and opening the cart list.
 */
package com.zalravia.app.zalravia.fragments.cartedit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.misc.launchSingleThreadIoDispatcherWithRealm
import com.zalravia.app.zalravia.misc.setValueInMainScope
import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.shoppinglist.WebserviceShoppinglist
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CartEditViewModel(
    private val webserviceShoppinglist: WebserviceShoppinglist,
    private val analytics: Analytics,
    private val navigationController: NavigationController
) : BaseViewModel() {

    var isOwner: Boolean = false
        private set

    private val _state = MutableLiveData<CartEditState>()
    val state: LiveData<CartEditState> = _state

    var background: String = ""
    lateinit var cart: Cart
    private var removed = false

    fun loadCart(cartFirebaseId: String) {
        // An unknown id falls back to a new Cart(), so callers still get an object and a Loaded
        // state.
        cart = realm.where(Cart::class.java)
            .equalTo(Cart::firebaseId.name, cartFirebaseId)
            .findFirst() ?: Cart()

        background = cart.background
        val user = UserSettings.getUserSettings(realm)
        // isOwner is true only when the cart has an owner whose id matches the current user's id.
        isOwner = cart.owner?.id == user.id

        // Members come first and the owner is appended last. A null owner is dropped, so the list
        // then holds only members.
        val users = cart.users
            .plus(cart.owner)
            .filterNotNull()
            .toList()

        _state.value = CartEditState.Loaded(isOwner, cart.title, users, cart)
    }

    fun removeUserFromCart(userId: String) {
        val user = UserSettings.getUserSettings(realm)

        val cartId = cart.firebaseId
        // Each call creates its own single-thread executor, and use closes it once the request
        // returns.
        val singleThreadIoDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        viewModelScope.launch(Dispatchers.Default) {
            singleThreadIoDispatcher.use {
                withContext(singleThreadIoDispatcher) {
                    webserviceShoppinglist.removeUserFromList(cartId, userId)
                }
            }
            // The local delete switches to Main because the view model's realm and the cart are
            // used from the main thread elsewhere.
            withContext(Dispatchers.Main) {
                realm.executeTransaction {
                    // Only the first member with this id is deleted, and nothing happens if none
                    // matches.
                    cart.users.find { it.id == userId }?.deleteFromRealm()
                }
            }
        }
    }

    fun markDeleted() {
        removed = true
        realm.executeTransaction {
            cart.deleted = true
        }
    }

    fun leaveCart() {
        val cartId = cart.firebaseId
        launchSingleThreadIoDispatcherWithRealm(viewModelScope) { forkedRealm ->
            val me = UserSettings.getUserSettings(forkedRealm)
            webserviceShoppinglist.removeUserFromList(cartId, me.id)
            finish()
            analytics.trackCartLeft(cartId)
        }
        // This runs as soon as the launch returns, so the cart is marked deleted locally without
        // waiting for the request.
        markDeleted()
    }

    fun createInviteToken() {
        val cartId = cart.firebaseId
        val cartTitle = cart.title
        // The + 1 counts the owner, so two members give a count of 3.
        val countMembers = cart.users.size + 1

        launchSingleThreadIoDispatcherWithRealm(viewModelScope) { forkedRealm ->
            if (UserSettings.getUserSettings(forkedRealm).isLoggedIn) {

                // A logged-in user sees Loading, then InviteCreated or InviteFailed, and then
                // Finished after either result.
                setValueInMainScope(_state, CartEditState.Loading)

                webserviceShoppinglist.createInviteToken(cartId).let { inviteTokenResult ->
                    when (inviteTokenResult) {
                        is WebserviceShoppinglist.InviteTokenResult.Success -> {
                            setValueInMainScope(_state, CartEditState.InviteCreated(inviteTokenResult.inviteToken, cartTitle))
                            analytics.trackCartInvite(cartId, countMembers)
                        }

                        is WebserviceShoppinglist.InviteTokenResult.Failure -> {
                            setValueInMainScope(_state, CartEditState.InviteFailed)
                        }
                    }
                }

                setValueInMainScope(_state, CartEditState.Finished)
            } else {
                setValueInMainScope(_state, CartEditState.LoginRequired)
            }
        }
    }

    fun finish() {
        // postValue is used because finish is called from the background blocks in leaveCart and
        // deleteCart.
        _state.postValue(CartEditState.Finished)
        navigationController.openCartList()
    }

    fun deleteCart() {
        val cartId = cart.firebaseId
        _state.postValue(CartEditState.Loading)
        launchSingleThreadIoDispatcherWithRealm(viewModelScope) { forkedRealm ->
            val userSettings = UserSettings.getUserSettings(forkedRealm)
            if (userSettings.isLoggedIn) {
                // The remote delete is skipped when logged out, but finish, analytics and the
                // local delete mark still happen.
                webserviceShoppinglist.deleteCart(cartId)
            }
            val numberOfCarts = userSettings.carts.size
            finish()
            analytics.trackCartDeleted(
                cartId,
                cartId,
                numberOfCarts
            )
        }

        // Mark the cart as deleted in realm.
        markDeleted()
    }

    fun saveChanges(title: String) {
        // background may have been changed by the screen since loadCart. If neither it nor the
        // title differs from the stored cart, nothing is written locally or remotely.
        if (cart.background != background || cart.title != title) {
            realm.executeTransaction {
                cart.title = title
                cart.background = background
            }

            // The remote values are read back from the cart after the transaction, so they match
            // what realm now holds.
            val mdb = MyFirebaseDatabase(null, firebaseId = cart.firebaseId)
            mdb.setBackground(cart.background)
            mdb.setTitle(cart.title)
            mdb.save()
        }
    }
}
