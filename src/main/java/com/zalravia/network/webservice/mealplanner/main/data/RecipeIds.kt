/*
 * Parcelable holder for one day's mutable list of recipe id strings, empty by default.
 */
package com.zalravia.network.webservice.mealplanner.main.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecipeIds(
    var recipeIds: ArrayList<String> = arrayListOf()
) : Parcelable
