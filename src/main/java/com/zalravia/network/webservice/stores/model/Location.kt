/*
 * A longitude and latitude pair, nested inside StoresLocationRequest, with fields named long and
 * lat.
 */
package com.zalravia.network.webservice.stores.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Location(val long: Double, val lat: Double) : Parcelable
