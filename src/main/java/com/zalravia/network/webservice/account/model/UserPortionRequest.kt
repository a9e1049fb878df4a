/*
 * Parcelable request carrying a single Int portion count, parceled via Parcelize.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserPortionRequest(val portionCount: Int) : Parcelable
