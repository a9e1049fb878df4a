/*
 * Realm-stored cart entry for one recipe, holding its portion count and a list of ingredient
 * records.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class CartRecipe() : RealmObject {
    /**
     * As primary key, each recipe id maps to at most one stored cart entry.
     */
    @PrimaryKey
    var recipeId: String = ""

    var portions: Int = 0

    var checkedIngredients: RealmList<CartIngredient> = realmListOf()

    companion object {
        // This string must match the property name exactly to work in Realm queries.
        const val KEY_RECIPEID: String = "recipeId"

        const val KEY_CUSTOM: String = "custom"

        const val KEY_CHECKEDINGREDIENTS: String = "checkedIngredients"
    }
}
