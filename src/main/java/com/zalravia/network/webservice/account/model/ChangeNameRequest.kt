/*
 * Parcelable name-change request whose two fields Gson reads and writes under the lowercase JSON
 * keys firstname and lastname.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class ChangeNameRequest(
    @field:SerializedName("firstname") val firstName: String,
    @field:SerializedName("lastname") val lastName: String
) : Parcelable
