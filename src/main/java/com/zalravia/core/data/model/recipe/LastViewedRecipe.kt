/*
 * Realm record of a recipe id; the primary key allows one row per id.
 */
package com.zalravia.core.data.model.recipe

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class LastViewedRecipe : RealmObject {
    @PrimaryKey
    var recipeId: String = ""
}
