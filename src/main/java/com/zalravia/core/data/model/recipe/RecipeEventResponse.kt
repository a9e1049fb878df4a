/*
 * Parcelable recipe event record; every field has a default, and creationDate defaults to the
 * moment of construction.
 */
package com.zalravia.core.data.model.recipe

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecipeEventResponse(
        var id: String = "",
        var event: String = "",
        var creationDate: Date = Date(),
        var data: RecipeEventData? = null,
) : Parcelable
