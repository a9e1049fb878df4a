/*
 * Decides which shopping list screen to open and publishes that choice through state. A call to
 * fetchShoppingLists first emits Loading, then exactly one ShowFragment tag chosen on a background
 * dispatcher.
 */
package com.zalravia.shoppinglist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.User
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.MutableEventFlow
import unnamed.ShoppingListRepository

class ShoppingListBaseViewModel constructor(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val shoppingListRepository: ShoppingListRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Exposed below as read-only LiveData, so only this class can push states.
     */
    private val mutableState = MutableEventFlow<ShoppingListState>()
    val state: LiveData<ShoppingListState> = mutableState

    // Shows the list fragment when lists are available, otherwise the edit fragment.
    fun fetchShoppingLists() {
        // Set before the coroutine starts, so observers always receive Loading ahead of any tag.
        mutableState.setValue(ShoppingListState.Loading)
        // The body runs on dispatcher (IO by default), so results go through setValueInMainScope
        // instead of setValue.
        viewModelScope.launch(dispatcher) {
            if (shoppingListRepository.hasShoppingLists()) {
                mutableState.setValueInMainScope(ShoppingListState.ShowFragment("tag_list"))
                return@launch
            }

            // Reached only when hasShoppingLists is false. A logged-out user gets tag_edit without
            // the user-list check.
            val userLoggedIn = userRepository.getUser().isLoggedIn()
            if (!userLoggedIn) {
                mutableState.setValueInMainScope(ShoppingListState.ShowFragment("tag_edit"))
                return@launch
            }

            if (shoppingListRepository.hasUserShoppingLists()) {
                mutableState.setValueInMainScope(ShoppingListState.ShowFragment("tag_list"))
            } else {
                mutableState.setValueInMainScope(ShoppingListState.ShowFragment("tag_edit"))
            }
        }
    }

    companion object
}
