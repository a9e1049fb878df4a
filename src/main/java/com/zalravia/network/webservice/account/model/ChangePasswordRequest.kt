/*
 * Parcelable pair of strings, current and new, for a password change.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangePasswordRequest(
    val current: String,
    val new: String
) : Parcelable
