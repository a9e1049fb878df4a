package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

/**
 * One line of a shopping list (Cart.items): an ingredient of a recipe or a custom entry.
 */
open class CartItem(
    var firebaseId: String = "",
    var ingredientId: String = "",
    var recipeId: String = "",
    var customTitle: String = "",
    var customAmount: String = "",
    var measure: String = "",
    var checked: Boolean = false,
    var recipePortionCount: Int = 0,
) : RealmObject {
    /** The item as it is stored under its key in the shared list's Firebase tree. */
    fun toFirebaseCartListItem(): FirebaseCartListItem = FirebaseCartListItem(
        ingredientId,
        recipeId,
        customTitle,
        customAmount,
        measure,
        checked,
        recipePortionCount
    )
}
