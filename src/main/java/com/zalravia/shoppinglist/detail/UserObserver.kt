/*
 * Follows the user result as a flow until a logged-in user arrives; for each loaded result whose
 * user is logged in and whose cart should sync, resolves the cart id into the view model and
 * refreshes the cart.
 */
package com.zalravia.shoppinglist.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.transformWhile
import unnamed.LoadedResult
import unnamed.toFlow

internal class UserObserver(private val model: ShoppingListDetailViewModel) {

    internal suspend fun CoroutineScope.observe() {
        model.userRepository.getUser().toFlow()
            .transformWhile {
                emit(it)
                val user = it.data()
                // keep observing while no user is available or the user is not logged in yet
                user == null || !user.isLoggedIn
            }
            .collect {
                // Results that are not LoadedResult pass through without any action.
                if (it is LoadedResult) {
                    val user = it.data()
                    if (user.isLoggedIn && model.userRepository.shouldSyncCart()) {
                        // cartId is replaced before refreshCart is called.
                        model.cartId = model.mealPlanRepository.resolveCartId(model.cartId)
                        model.refreshCart()
                    }
                }
            }
    }
}
