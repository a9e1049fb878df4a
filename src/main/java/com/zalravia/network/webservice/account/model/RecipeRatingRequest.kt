/*
 * Parcelable rating payload whose single isLiked flag carries the verdict.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecipeRatingRequest(

    val isLiked: Boolean

) : Parcelable
