/*
 * A Realm-stored food preference whose type string is one of the companion's category constants.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

open class FoodPreference : RealmObject {

    var title: String = ""
    var tag: String = ""
    var type: String = ""
    var image: Image? = null

    companion object {
        /**
         * Matches the name of the type property above.
         */
        const val TYPE: String = "type"
        const val TYPE_INGREDIENTS: String = "ingredients"
        const val TYPE_DIETS: String = "diets"
    }
}
