/*
 * Parcelable pair of a recipe string and a migrated flag, defaulting to empty and false.
 */
package com.zalravia.core.data.model.recipe

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecipeEventData(
    var recipe: String = "",
    var migrated: Boolean = false
) : Parcelable
