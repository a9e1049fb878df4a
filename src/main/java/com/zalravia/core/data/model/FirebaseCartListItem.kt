/*
 * Holds one cart entry as plain mutable fields and converts it into a CartItem once the caller
 * supplies its id; since every property has a default, Kotlin also generates a no-argument
 * constructor.
 */
package com.zalravia.core.data.model

data class FirebaseCartListItem(

    var ingredientId: String = "",
    var recipeId: String = "",
    var customTitle: String = "",
    var customAmount: String = "",
    var measure: String = "",
    var checked: Boolean = false,
    var recipePortionCount: Int = 2
) {

    /**
     * Arguments are passed by position, so their order must match CartItem's constructor, with the
     * given firebaseId first.
     */
    fun toCartListItem(firebaseId: String): CartItem = CartItem(
        firebaseId,
        ingredientId,
        recipeId,
        customTitle,
        customAmount,
        measure,
        checked,
        recipePortionCount
    )
}
