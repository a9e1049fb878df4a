/*
 * Parcelable search result page carrying total, limit, recipes and optional links. Every property
 * has a default, so a missing field yields zero, empty or null.
 */
package com.zalravia.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class RecipeSearchResponse(
    val total: Int = 0,
    val recipes: List<Recipe> = listOf(),
    val limit: Int = 0,
    @SerializedName("_links")
    val links: Links? = null,
) : Parcelable {
    @Parcelize
    data class Recipe(
        val id: String = "",
        val title: String = "",
        val rtype: String = "",
        val favImage: String = "",
        val lastStepImage: String = "",
        val coverImage: String = "",
        val preparationTime: Int = 0,
        val cookingTime: Int = 0,
        val gdocs: String = "",
    ) : Parcelable
}
