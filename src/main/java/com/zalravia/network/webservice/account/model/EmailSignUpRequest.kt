/*
 * Holds an email sign-up's details as a Gson-mapped body, with favorites given as FavoriteDto
 * entries.
 */
package com.zalravia.network.webservice.account.model

import com.google.gson.annotations.SerializedName

data class EmailSignUpRequest(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    val subscribeToMarketingEmails: Boolean,
    val subscribeToNewsletter: Boolean,
    val lang: String,
    val iterableId: String,
    val anonymousUserId: String,
    @field:SerializedName("favspace") val favSpace: Int,
    val favorites: List<FavoriteDto> = emptyList(),
)
