/*
 * Parcelable request whose days list starts with seven empty recipe-id slots, which callers fill
 * by index.
 */
package com.zalravia.network.webservice.mealplanner.main.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MealplannerTemplateRequest(
    var days: ArrayList<RecipeIds> = arrayListOf(
        RecipeIds(),
        RecipeIds(),
        RecipeIds(),
        RecipeIds(),
        RecipeIds(),
        RecipeIds(),
        RecipeIds(),
    )
) : Parcelable
