package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * An ingredient the user searched for in fridge finds; position 0 is the latest search.
 */
open class LastSearchedIngredient : RealmObject {
    @PrimaryKey
    var id: String = ""
    var position: Int = 0
    var title: String = ""
    var imageUrl: String = ""
}
