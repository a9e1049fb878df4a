package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

/**
 * Opening hours of a store, begin and end per weekday as the backend sends them ("8:00", "20").
 */
open class OpeningTime : RealmObject {
    var MonBegin: String = ""
    var MonEnd: String = ""
    var TueBegin: String = ""
    var TueEnd: String = ""
    var WedBegin: String = ""
    var WedEnd: String = ""
    var ThuBegin: String = ""
    var ThuEnd: String = ""
    var FriBegin: String = ""
    var FriEnd: String = ""
    var SatBegin: String = ""
    var SatEnd: String = ""
    var SunBegin: String = ""
    var SunEnd: String = ""
}
