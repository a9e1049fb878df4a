/*
 * Mutable parcelable collection record whose fields all have defaults, with creationDate set to
 * the construction time when omitted.
 */
package com.zalravia.core.data.model.favorite

import android.os.Parcelable
import java.util.Date

@kotlinx.parcelize.Parcelize
data class CollectionResponse(
    var id: String = "",
    var title: String = "",
    var creationDate: Date = Date(),
    var included: List<String> = emptyList()
) : Parcelable
