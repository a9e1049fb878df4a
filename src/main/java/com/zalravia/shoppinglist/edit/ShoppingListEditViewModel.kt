/*
 * Drives the shopping-list edit screen: loadShoppingList fetches the cart and current user in a
 * background coroutine and publishes a DataLoaded event, after which the other actions read the
 * stored cart to save, share, leave, delete or remove users. Work goes to the repositories on the
 * injected dispatcher, and results reach the screen as EditEvent values pushed through
 * mutableEvents and exposed read-only as events. Navigation is delegated to NavigationController.
 * Most actions read cart, so they need a completed load first, or the lateinit access throws.
 */
package com.zalravia.shoppinglist.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MutableEventFlow
import unnamed.ShoppingListRepository

class ShoppingListEditViewModel(
    private val analytics: Analytics,
    private val navigationController: NavigationController,
    private val shoppingListRepository: ShoppingListRepository,
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * Set only by loadShoppingList; any method reading it before that coroutine finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cart: Cart

    private var isOwner = false

    private var deleted = false

    private val mutableEvents: MutableEventFlow<EditEvent> = MutableEventFlow()

    val events: LiveData<EditEvent> = mutableEvents


    /**
     * Colour currently chosen in the editor, replaced on load by the cart's colour or this default
     * when that is empty; saveChanges and createShoppingList send it as is.
     */
    var background: String = "#465564"

    /**
     * The launched coroutine runs asynchronously, so markShoppingListAsDeleted below sets deleted
     * and starts its own write without waiting for the user removal or closeEditor.
     */
    fun leaveShoppingList() {
        viewModelScope.launch(dispatcher) {
            val user = userRepository.getUser()
            shoppingListRepository.removeUser(cart.firebaseId, user.id, false)
            closeEditor()
            analytics.trackUserLeftList(cart.firebaseId)
        }
        markShoppingListAsDeleted()
    }

    fun markShoppingListAsDeleted() {
        deleted = true
        viewModelScope.launch(dispatcher) { shoppingListRepository.markAsDeleted(cart.firebaseId) }
    }

    fun shareShoppingList() {
        navigationController.openAccountCreation(AccountCreationReason.SHARE_SHOPPING_LIST)
    }

    /**
     * The use block closes the per-call executor dispatcher after the removal, even if it throws,
     * so each call's thread is shut down afterwards.
     */
    fun removeUserFromShoppingList(userId: String) {
        // The removal itself runs on a dedicated single-thread dispatcher
        val removalDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        this.viewModelScope.launch(dispatcher) {
            removalDispatcher.use {
                withContext(removalDispatcher) {
                    shoppingListRepository.removeUser(cart.firebaseId, userId, true)
                }
            }
        }

    }

    /**
     * When neither title nor background differs from the loaded cart, the repository write is
     * skipped but ShoppingListUpdated is still emitted, so the screen reacts the same way either
     * way.
     */
    fun saveChanges(title: String) {
        viewModelScope.launch(dispatcher) {
            if (cart.background == background && cart.title == title) {
                mutableEvents.setValueInMainScope(EditEvent.ShoppingListUpdated)
                return@launch
            }
            shoppingListRepository.updateShoppingList(cart.firebaseId, title, background)
            mutableEvents.setValueInMainScope(EditEvent.ShoppingListUpdated)
        }
    }

    /**
     * A count of 0 leaves navigation untouched; a null count does not match 0, so it falls through
     * to show or hide.
     */
    fun updateNavigation(flag: Boolean, backStackEntryCount: Int?) {
        if (backStackEntryCount == 0) return
        if (flag) navigationController.showNavigation() else navigationController.hideNavigation()
    }

    fun closeEditor() {
        // HideLoading clears the spinner shown by deleteShoppingList or createInviteToken before
        // leaving the screen.
        mutableEvents.emit(EditEvent.HideLoading)
        navigationController.navigateBack(true)
    }

    fun createInviteToken() {
        val cartId = cart.firebaseId
        // Counted when the method is called, before the coroutine starts; for example 2 entries in
        // firebaseUsers report 3 to analytics.
        val numberOfSharedUsers = cart.firebaseUsers.size + 1
        val title = cart.title
        viewModelScope.launch(dispatcher) {
            if (userRepository.isLoggedIn()) {
                mutableEvents.setValueInMainScope(EditEvent.ShowLoading)
                val inviteToken = shoppingListRepository.createInviteToken(cartId)
                if (inviteToken == null) {
                    mutableEvents.setValueInMainScope(EditEvent.ShowError)
                } else {
                    mutableEvents.setValueInMainScope(
                        EditEvent.ShowShareInviteDialog(
                            inviteToken, title
                        )
                    )
                    analytics.trackInviteShoppingList(cartId, numberOfSharedUsers)
                }
                // Sent after either the error or the dialog, pairing with the ShowLoading above;
                // logged-out users never see the spinner.
                mutableEvents.setValueInMainScope(EditEvent.HideLoading)
            } else {
                mutableEvents.setValueInMainScope(EditEvent.ShowLoginRequiredDialog)
            }
        }
    }

    fun createShoppingList(name: String, isPrivate: Boolean) {
        viewModelScope.launch(dispatcher) {
            val shoppingListId = shoppingListRepository.createShoppingList(name, background)
            navigationController.openCart(shoppingListId)
        }
    }

    fun deleteShoppingList() {
        // Emitted at once, before the coroutine starts; closeEditor later emits the matching
        // HideLoading.
        mutableEvents.setValue(EditEvent.ShowLoading)
        viewModelScope.launch(dispatcher) {
            shoppingListRepository.deleteShoppingList(cart.firebaseId)
            deleted = true
            closeEditor()
        }
    }

    fun loadShoppingList(mealPlanId: String?) {
        this.viewModelScope.launch(dispatcher) {
            // A null id yields an empty Cart, so later calls act on a cart the repository did not
            // return.
            cart = mealPlanId?.let { shoppingListRepository.getCart(it) } ?: Cart()
            background = cart.background.ifEmpty { "#465564" }
            val user = userRepository.getUser()
            isOwner = (cart.owner?.id == user.id)
            // Drops the owner entry and any nulls, so the list holds only the other members.
            val sharedWith =
                cart.firebaseUsers.minus(cart.owner).filterNotNull().toList()
            mutableEvents.setValueInMainScope(
                EditEvent.DataLoaded(
                    selfUserId = user.id,
                    selfUserAvatar = user.avatarUrl,
                    isOwner = isOwner,
                    title = cart.title,
                    firebaseUsers = sharedWith,
                    cart = cart
                )
            )
        }
    }

}
