/*
 * Realm-stored cart entry: a recipe id, a portion count and a list of checked CartIngredient
 * objects, with string keys naming recipeId and checkedIngredients.
 */
package com.zalravia.app.zalravia.models

import io.realm.RealmList
import io.realm.RealmObject

open class CartRecipe : RealmObject() {

    var recipeId: String = ""
    var portions: Int = 0
    var checkedIngredients: RealmList<CartIngredient> = RealmList()

    companion object {
        const val KEY_CUSTOM = "custom"
        const val KEY_RECIPEID = "recipeId"
        const val KEY_CHECKEDINGREDIENTS = "checkedIngredients"
    }

}
