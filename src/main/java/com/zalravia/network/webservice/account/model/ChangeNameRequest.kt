package com.zalravia.network.webservice.account.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import unnamed.JsonKey

/**
 * Wire keys are lowercase; renaming the properties leaves the JSON names unchanged.
 */
@Parcelize
data class ChangeNameRequest(
    @field:JsonKey("firstname") val firstName: String,
    @field:JsonKey("lastname") val lastName: String
) : Parcelable
