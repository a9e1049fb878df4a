/*
 * Parcelable request wrapping a list of goal strings, parceled via Parcelize.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserGoalsRequest(val goals: List<String>) : Parcelable
