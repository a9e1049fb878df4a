/*
 * Holds a utensil's id, image URL and title, each defaulting to empty text.
 */
package com.zalravia.network.webservice.recipes.data

data class CookingUtensilResponse(
        var id: String = "",
        var imageUrl: String = "",
        var title: String = "")
