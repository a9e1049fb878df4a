/*
 * Holds an ingredient record from the web service, with products, measures and optional notes.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.Plural

/**
 * Every property has a default, so an empty instance can be built, but unlike Ingredient the image
 * may be null and there is no recipe count.
 */
data class IngredientResponse(
    var id: String = "",
    var typ: String = "",
    var title: String = "",
    var numberTitle: Plural? = null,
    var uncountableTitle: String = "",
    var category: String = "",
    var key: String = "",
    var products: List<ProductResponse> = emptyList(),
    var image: Image? = null,
    var synonym: String? = null,
    var note: String? = null,
    var measures: MeasuresSuggestionsResponse? = null,
)
