/*
 * Parcelable recipe summary with identifiers, image references and two integer times.
 */
package com.zalravia.core.data.model.recipe

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * favImage alone lacks a default, so every constructor call must supply it.
 */
@Parcelize
data class SimpleRecipeResponse(
        var id: String = "",
        var rtype : String ="",
        var title: String = "",
        var gdocs: String = "",
        var cover: String? = "",
        val favImage: String,
        var cookingTime: Int = 0,
        var preparationTime: Int = 0,
        var lastStepImage: String? = "",
) : Parcelable
