/*
 * A store kept in Realm under its uuid, with its address, phone, opening hours and coordinates all
 * held as strings; location turns the two coordinate strings into an Android Location.
 */
package com.zalravia.core.data.model

import android.location.Location
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class Store : RealmObject {
    @PrimaryKey
    var uuid: String = ""
    var ownerId: String = ""
    var title: String = ""
    var status: String = ""
    var street: String = ""
    var zipCode: String = ""
    var city: String = ""
    var state: String = ""
    var country: String = ""
    var phoneNumber: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var openingTime: OpeningTime? = null
    var isClosest: Boolean = false

    /** A new Location from latitude and longitude on every read; unparsable coordinates read as 0.0. */
    val location: Location
        get() {
            // The provider name is left empty; only latitude and longitude are set.
            val ret = Location("")
            ret.latitude = latitude.toDoubleOrNull() ?: 0.0
            ret.longitude = longitude.toDoubleOrNull() ?: 0.0
            return ret
        }
}
