/*
 * Parcelable newsletter sign-up payload pairing an email and language with an anonymous user id.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsletterSignUpRequest(

    val email: String,
    val lang: String,
    val anonymousUserId: String

) : Parcelable
