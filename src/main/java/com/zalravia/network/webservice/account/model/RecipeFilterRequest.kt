/*
 * Parcelable wrapper that carries a single recipe filter as a string.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecipeFilterRequest(

    val recipeFilter: String

) : Parcelable
