/*
 * Parcelable data holder carrying iterableId, password and email together for an email change.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangeEmailRequest(
    val iterableId: String,
    val password: String,
    val email: String
) : Parcelable
