/*
 * Gson-mapped sign-in payload built around a Google token, opt-in flags and favorites.
 */
package com.zalravia.network.webservice.account.model

import com.google.gson.annotations.SerializedName

/**
 * favSpace maps to the JSON key favspace; favorites defaults to an empty list.
 */
data class GoogleLoginRequest(

    val subscribeToMarketingEmails: Boolean,
    val subscribeToNewsletter: Boolean,
    val lang: String,
    val token: String,
    val iterableId: String,
    val anonymousUserId: String,

    @SerializedName("favspace")
    val favSpace: Int,
    val favorites: List<FavoriteDto> = emptyList(),
    val portionCount: Int
)
