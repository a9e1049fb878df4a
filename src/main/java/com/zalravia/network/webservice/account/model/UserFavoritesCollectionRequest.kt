/*
 * Parcelable request of strings to add and remove, with optional title and source left mutable.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserFavoritesCollectionRequest(
    val additions: List<String>,
    val removals: List<String>,
    var title: String? = null,
    var source: String? = null
) : Parcelable
