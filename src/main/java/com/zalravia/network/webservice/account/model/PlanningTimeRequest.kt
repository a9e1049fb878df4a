/*
 * Parcelable planning time in which both weekDay and timeOfDay may be null.
 */
package com.zalravia.network.webservice.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlanningTimeRequest(

    val weekDay: Int?,
    val timeOfDay: String?

) : Parcelable
