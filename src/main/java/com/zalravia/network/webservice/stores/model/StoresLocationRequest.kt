/*
 * The request body that wraps a Location for the location-based store search.
 */
package com.zalravia.network.webservice.stores.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoresLocationRequest(val location: Location) : Parcelable
