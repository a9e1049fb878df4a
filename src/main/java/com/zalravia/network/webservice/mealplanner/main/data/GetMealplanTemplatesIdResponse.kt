/*
 * Parcelable holder for a single id string, empty by default.
 */
package com.zalravia.network.webservice.mealplanner.main.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetMealplanTemplatesIdResponse(
    var id: String = ""
) : Parcelable
