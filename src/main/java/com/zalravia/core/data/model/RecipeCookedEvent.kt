/*
 * Realm object recording that a recipe was cooked, with its own string key, the recipe id, a
 * creation time and a migrated flag.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RecipeCookedEvent : RealmObject {
    @PrimaryKey
    var id: String = ""

    var recipeId: String = ""

    var creationDate: Long = 0L

    var migrated: Boolean = false

    companion object {
        /**
         * Its value matches the recipeId property name exactly.
         */
        const val KEY_RECIPE_ID: String = "recipeId"
    }
}
