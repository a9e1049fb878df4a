/*
 * Holds an ingredient with no defaults, so every value, including the image, must be supplied.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.Image

data class Ingredient(
    val id: String,
    val title: String,
    val image: Image,
    val numberOfRecipes: Int,
)
