/*
 * Copies the current user's measurement type and country into the view model, then reloads its
 * stores.
 */
package com.zalravia.shoppinglist.detail

internal class UserRefresher(private val model: ShoppingListDetailViewModel) {

    internal suspend fun refresh() {
        val user = model.userRepository.getUser()

        model.measurementType = user.measurement
        model.country = user.country

        model.reloadStores()
    }
}
