/*
 * Stores a drink recommendation in Realm: a recipe ingredient, optional notes and an optional
 * sponsored product id, from which a display image URL is derived.
 */
package com.zalravia.core.data.model

import com.google.gson.annotations.JsonAdapter
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

open class DrinkRecommendation : RealmObject {
    var sponsoredProductId: String = ""

    // Image of the sponsored product if one is set and found, otherwise the ingredient's image
    val imageUrl: String
        get() {
            // An empty id, no matching product or a null chain all give an empty string here,
            // which triggers the fallback below.
            val imageUrl = if (sponsoredProductId.isNotEmpty()) recipeIngredient?.ingredient?.products?.find { it.id == sponsoredProductId }?.imageUrl.orEmpty() else ""
            val defImageUrl = if (imageUrl.isEmpty()) recipeIngredient?.ingredient?.imageUrl.orEmpty() else ""
            return imageUrl.ifEmpty { defImageUrl }
        }

    /**
     * Gson uses RealmListJsonAdapter for this field instead of its default handling.
     */
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var notes: RealmList<String> = realmListOf()

    var recipeIngredient: RecipeIngredient? = null
}
