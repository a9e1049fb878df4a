/*
 * Drives the shopping-list screen by turning user, cart and recipe repository data into
 * `ShoppingListState` events, which the screen observes through `events`. Work runs in coroutines
 * on the injected `dispatcher`, and every event is posted with `setValueInMainScope`. Creating the
 * class starts the list fetch, the login watch and the recipe download. The `loading` flag is
 * shared by the fetch, sync and public getter/setter paths.
 */
package com.zalravia.shoppinglist.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.extension.unscopedJobs
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

import unnamed.ShoppingListRepository
import unnamed.MutableEventFlow
import unnamed.RecipeRepository

class ShoppingListViewModel(
    private val analytics: Analytics,
    val navigationController: NavigationController,
    private val recipeRepository: RecipeRepository,
    private val shoppingListRepository: ShoppingListRepository,
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /**
     * Becomes true when a fetch or sync starts. It returns to false on the first list emission or
     * when no sync is needed, and callers can also override it through `setLoading`.
     */
    private var loading: Boolean = false

    private val mutableEvents = MutableEventFlow<ShoppingListState>()

    /**
     * The screen gets a read-only `LiveData` view, so only this class posts states.
     */
    val events: LiveData<ShoppingListState> = mutableEvents

    init {
        fetchShoppingLists()
        viewModelScope.launch {
            // A user who is logged in at creation needs no watch, because `fetchShoppingLists`
            // already covers them.
            if (!userRepository.isLoggedIn()) {
                launch(dispatcher) {
                    // Keep observing the user while it exists and is not logged in yet.
                    userRepository.getUserAsFlow().transformWhile {
                        emit(it)
                        // `transformWhile` emits each value, then continues only while a user
                        // exists and is logged out. For example, the values logged-out,
                        // logged-out, logged-in are all emitted and collection ends after the
                        // third. Only the third posts `SyncShoppingLists`. A null user also ends
                        // the watch.
                        it.obj?.isLoggedIn() == false
                    }.collect { result ->
                        val user = result.obj
                        if (user != null) {
                            if (user.isLoggedIn()) {
                                mutableEvents.setValueInMainScope(
                                    ShoppingListState.SyncShoppingLists
                                )
                            }
                        }
                    }
                }
            }
            // The recipe download runs alongside the login watch, whether or not a user is logged
            // in.
            launch(dispatcher) {
                recipeRepository.downloadRecipes()
            }
        }
    }

    private fun fetchShoppingLists() {
        viewModelScope.launch(dispatcher) {
            val user = userRepository.getUser()
            // Logged-out users return here before `loading` is set or `ShowLoading` is posted.
            if (!user.isLoggedIn()) return@launch
            loading = true
            mutableEvents.setValueInMainScope(ShoppingListState.ShowLoading)
            shoppingListRepository.hasUserShoppingLists()
            // `collectLatest` cancels any unfinished block when a newer list arrives. The
            // collection runs until `viewModelScope` is cancelled. Each emission is saved and
            // posted with the `user` read once at launch.
            shoppingListRepository.observeShoppingLists().collectLatest { shoppingLists ->
                loading = false
                shoppingListRepository.saveShoppingLists(shoppingLists)
                mutableEvents.setValueInMainScope(ShoppingListState.HideLoading)
                mutableEvents.setValueInMainScope(
                    ShoppingListState.UpdateAdapter(
                        shoppingLists, isLoggedIn = user.isLoggedIn(), userId = user.id, userAvatar = user.avatarUrl
                    )
                )
            }
        }
    }

    fun openShoppingList(cartId: String? = null, cartType: Int) {
        navigationController.openEditShoppingList(cartId, cartType)
    }

    fun isLoading(): Boolean = loading

    fun setLoading(value: Boolean) {
        this.loading = value
    }

    fun syncShoppingLists() {
        // The flag is set before launching, so `isLoading()` reports true right away.
        loading = true
        viewModelScope.launch(dispatcher) {
            if (userRepository.needsSync()) {
                // This starts another fetch, and `loading` stays true until that fetch's first
                // emission or its logged-out return.
                fetchShoppingLists()
            } else {
                loading = false
            }
        }
    }


    override fun onCleared() {
        super.onCleared()
        // `viewModelScope` is already cancelled here, so the cache is cleared in a separate scope
        // that outlives this object.
        CoroutineScope(dispatcher + unscopedJobs).launch {
            shoppingListRepository.clearCache()
        }
    }

    fun createInviteToken(shoppingList: Cart) {
        val cartId = shoppingList.firebaseId
        // For example, a cart with two entries in `firebaseUsers` reports 3 to analytics.
        val userCount = shoppingList.firebaseUsers.size + 1
        val title = shoppingList.title
        viewModelScope.launch(dispatcher) {
            if (userRepository.isLoggedIn()) {
                mutableEvents.setValueInMainScope(ShoppingListState.ShowLoading)
                val inviteToken = shoppingListRepository.createInviteToken(cartId)
                if (inviteToken == null) {
                    mutableEvents.setValueInMainScope(ShoppingListState.Error)
                } else {
                    mutableEvents.setValueInMainScope(
                        ShoppingListState.ShowShareInviteDialog(inviteToken, title)
                    )
                    analytics.trackInviteShoppingList(firebaseId = cartId, userCount)
                }
                // Posted after both the error path and the success path, so the loading indicator
                // always closes.
                mutableEvents.setValueInMainScope(ShoppingListState.HideLoading)
            } else {
                // No token is requested for a logged-out user.
                mutableEvents.setValueInMainScope(ShoppingListState.ShowLoginRequiredDialog)
            }
        }
    }


    fun createNewShoppingList() {
        viewModelScope.launch(dispatcher) {
            val shoppingListCount = shoppingListRepository.getCarts().count()
            // For example, five existing carts let the editor open for a new cart, while six or
            // more show the limit dialog.
            if (shoppingListCount >= 6) {
                mutableEvents.setValueInMainScope(ShoppingListState.ShowLimitReachedDialog)
            } else {
                mutableEvents.setValueInMainScope(ShoppingListState.HideLoading)
                // A null `cartId` with `cartType` 1 asks the editor for a new list.
                openShoppingList(cartType = 1)
            }
        }
    }

    fun deleteShoppingList(id: String) {
        viewModelScope.launch(dispatcher) {
            shoppingListRepository.deleteShoppingList(id)
            // The user and carts are re-read after deletion, so the adapter gets the list without
            // the deleted cart.
            val user = userRepository.getUser()
            val shoppingLists = shoppingListRepository.getCarts()

            mutableEvents.setValueInMainScope(
                ShoppingListState.UpdateAdapter(
                    shoppingLists,
                    isLoggedIn = user.isLoggedIn(),
                    userId = user.id,
                    userAvatar = user.avatarUrl
                )
            )
        }
    }

    fun getShoppingLists() {
        // Posts a single snapshot of the carts, unlike the ongoing observation in
        // `fetchShoppingLists`.
        viewModelScope.launch(dispatcher) {
            val user = userRepository.getUser()
            val shoppingLists = shoppingListRepository.getCarts()
            mutableEvents.setValueInMainScope(
                ShoppingListState.UpdateAdapter(
                    shoppingLists, isLoggedIn = user.isLoggedIn(), userId = user.id, userAvatar = user.avatarUrl
                )
            )
        }
    }

    fun requestAccountForSharing() {
        navigationController.openAccountCreation(AccountCreationReason.SHARE_SHOPPING_LIST)
    }

    fun openShoppingListDetails(id: String) {
        navigationController.openCart(id)
    }
}
