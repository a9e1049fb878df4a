/*
 * Parcelable list-creation request; title and source stay mutable, and source defaults to null.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CreateFavoritesListRequest(
    val included: List<String>,
    var title: String,
    var source: String? = null
) : Parcelable
