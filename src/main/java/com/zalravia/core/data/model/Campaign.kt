package com.zalravia.core.data.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class Campaign : RealmObject {
    @PrimaryKey
    var id: String = ""
    var title: String = ""
    var link: String = ""
    var displayLink: String = ""
    var description: String = ""
    var country: String = ""
    var trackingLink: String = ""
    var isSponsored: Boolean = false
    var typ: String = ""
    var publishDates: RealmList<DateModel> = realmListOf()
    var image: Image? = null
    var isCurrent: Boolean = false
    var isWeeklySpecial: Boolean = false
}
