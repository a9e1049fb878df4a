/*
 * Parcelable pairing of an rid with note text, both defaulting empty.
 */
package com.zalravia.core.data.model.recipe

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecipeNoteResponse(
        var rid: String = "",
        var text: String = "",
) : Parcelable
