/*
 * Realm record storing whether one recipe was liked.
 */
package com.zalravia.core.data.model.favorite

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

internal open class TinderRecipeSelectionDb : RealmObject {
    /**
     * The primary key permits one stored record per recipe id.
     */
    @PrimaryKey
    var recipeId: String = ""

    var isLiked: Boolean = false
}
