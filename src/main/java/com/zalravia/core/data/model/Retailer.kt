/*
 * A retailer kept in Realm, unkeyed: id and key, name and image, status fields, country and a
 * Float discount.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

open class Retailer : RealmObject {
    var id: String = ""
    var key: String = ""
    var name: String = ""
    var retailerImage: String = ""
    var status: String = ""
    var typ: String = ""
    var country: String = ""
    var priceUpdate: String = ""
    var mapStatus: String = ""
    var discount: Float = 0f
}
