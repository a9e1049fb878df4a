/*
 * After a pause, sets the matching cart items checked or unchecked, saves the selected retailer,
 * tracks the check and, while pending, one usage event, then refreshes the adapter as coming from
 * an ingredient check.
 */
package com.zalravia.shoppinglist.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ToggleIngredientCheck(
    private val checked: Boolean,
    private val model: ShoppingListDetailViewModel,
    private val ingredientId: String,
    private val isCustom: Boolean,
    private val customAmount: String
) {

    internal suspend fun CoroutineScope.toggle() {
        // shorter pause when checking than when unchecking
        delay(if (checked) 250 else 350)

        val user = model.userRepository.getUser()

        // Non-custom items match on ingredient id alone; custom items must also share
        // customAmount, so custom items with amounts "1" and "2" toggle separately.
        val cartItems = model.cart.items.filter {
            it.ingredientId == ingredientId &&
                    it.isCustom == isCustom &&
                    (!isCustom || it.customAmount == customAmount)
        }
        model.mealPlanRepository.setItemsChecked(model.cart.firebaseId, cartItems, checked)

        model.userRepository.saveRetailerId(model.selectedRetailerId ?: "")

        model.tracking.trackIngredientCheck(
            model.productQuantities.findIngredient(ingredientId)?.getQuantityTitle() ?: "",
            model.selectedRetailerId,
            user.cardId,
            isChecked = checked
        )

        // Usage is reported only while trackingPending is true; clearing it keeps later toggles
        // from reporting again until the flag is set elsewhere.
        if (model.trackingPending) {
            model.tracking.trackShoppingListUsage(
                model.uncheckedIngredients.size,
                model.recipePrice.getPrice(),
                user.cardId,
                user.country,
                model.uncheckedIngredients.map { it.gdocs }
            )
            model.trackingPending = false
        }

        model.updateAdapterItems(forceUpdate = false, fromIngredientCheck = true)
    }
}
