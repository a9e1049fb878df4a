/*
 * Holds a Facebook login token and preferences as a Gson-mapped body.
 */
package com.zalravia.network.webservice.account.model

import com.google.gson.annotations.SerializedName

data class FacebookLoginRequest(
    val subscribeToMarketingEmails: Boolean,
    val subscribeToNewsletter: Boolean,
    val lang: String,
    val token: String,
    val iterableId: String,
    val anonymousUserId: String,
    @field:SerializedName("favspace") val favSpace: Int,
    val favorites: List<FavoriteDto> = emptyList(),
    val portionCount: Int,
)
