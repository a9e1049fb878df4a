package com.zalravia.core.data.model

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
}
