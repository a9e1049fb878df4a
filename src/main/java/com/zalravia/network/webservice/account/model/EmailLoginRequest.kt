/*
 * Login payload that is not Parcelable; favSpace maps to the JSON key favspace, and favorites
 * defaults to an empty list.
 */
package com.zalravia.network.webservice.account.model

import com.google.gson.annotations.SerializedName

data class EmailLoginRequest(
    val email: String,
    val password: String,
    @field:SerializedName("favspace") val favSpace: Int,
    val favorites: List<FavoriteDto> = emptyList(),
    val portionCount: Int
)
