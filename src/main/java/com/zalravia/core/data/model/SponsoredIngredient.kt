package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

/** An ingredient a sponsor pays for in a recipe, with the sponsor's picture of it (as the recipe response lists them). */
open class SponsoredIngredient : RealmObject {
    var id: String = ""
    var sponsoredImageUrl: String = ""
}
